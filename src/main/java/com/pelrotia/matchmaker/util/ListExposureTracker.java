package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.hongniang.im.beans.InteractBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Reports the feeds of a message list (interact notices) as displayed, each position once, when
 * the list stops scrolling.
 */
public class ListExposureTracker {

    private final RecyclerView recyclerView;
    private final List items;
    private final HashSet<Integer> reportedPositions = new HashSet<>();

    public ListExposureTracker(RecyclerView recyclerView, List items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    /**
     * Binds the scroll listener and reports what is visible once the first layout is done.
     */
    public ListExposureTracker track() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        });
        return this;
    }

    public void reportExposure() {
        if (ListUtils.isEmpty(items) || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), items.size() - 1);
        List<String> feedIds = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            if (!reportedPositions.add(i)) {
                continue;
            }
            Object item = items.get(i);
            if (item instanceof InteractBean && StringUtils.isNotEmpty(((InteractBean) item).newsID)) {
                feedIds.add(((InteractBean) item).newsID);
            }
        }
        if (!feedIds.isEmpty()) {
            StatUtil.recordFeedIdsDisplay(feedIds);
        }
    }
}
