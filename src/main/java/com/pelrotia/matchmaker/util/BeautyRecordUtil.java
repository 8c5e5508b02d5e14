package com.pelrotia.matchmaker.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Exposure reporting of the beauty list (the shown users, see FeedExposureTracker); the flag says
 * whether the banner-show events are logged as well.
 */
public class BeautyRecordUtil extends FeedExposureTracker {

    public BeautyRecordUtil(RecyclerView recyclerView, List dataList, String slot, boolean enableReport) {
        super(recyclerView, dataList, slot, enableReport);
    }
}
