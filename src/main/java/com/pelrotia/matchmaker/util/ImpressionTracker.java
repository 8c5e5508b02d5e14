package com.pelrotia.matchmaker.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Exposure reporting of a user list (see SlotExposureTracker); start begins watching its scrolling.
 */
public class ImpressionTracker extends SlotExposureTracker {

    public ImpressionTracker(RecyclerView recyclerView, ArrayList items, String slotName) {
        super(recyclerView, items, slotName);
    }

    public void start() {
        bindScrollListener();
    }
}
