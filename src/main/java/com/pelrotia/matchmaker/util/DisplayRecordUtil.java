package com.pelrotia.matchmaker.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Exposure reporting of the home user lists (see SlotExposureTracker); startRecord and resetRecord
 * are the names some lists use for bindScrollListener and reset.
 */
public class DisplayRecordUtil extends SlotExposureTracker {

    public DisplayRecordUtil(RecyclerView recyclerView, ArrayList items, String slotName) {
        super(recyclerView, items, slotName);
    }

    public void startRecord() {
        bindScrollListener();
    }

    public void resetRecord() {
        reset();
    }
}
