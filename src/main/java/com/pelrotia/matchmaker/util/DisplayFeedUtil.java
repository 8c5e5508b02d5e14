package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.FeedRecordInfo;
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Exposure reporting of the feed lists: each feed shown since the last refresh is reported once,
 * with its author and the source tag of the tab, when scrolling stops.
 */
public class DisplayFeedUtil {

    private RecyclerView recyclerView;
    private List feedList;
    private String source;

    private HashSet<Integer> reportedPositions = new HashSet<>();

    public DisplayFeedUtil(RecyclerView recyclerView, List feedList, String source) {
        this.recyclerView = recyclerView;
        this.feedList = feedList;
        this.source = source;
    }

    public void start() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
    }

    /**
     * The list was reloaded: every feed counts as unseen again; the delay lets the list lay out
     * before positions are read.
     */
    public void refresh() {
        reportedPositions.clear();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 1000L);
    }

    private void reportExposure() {
        try {
            if (ListUtils.isEmpty(feedList)) return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int last = 0;
            if (layoutManager instanceof GridLayoutManager) {
                last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            ArrayList<FeedRecordInfo> infos = new ArrayList<>();
            for (int i = 0; i <= last && i < feedList.size(); i++) {
                if (reportedPositions.contains(i)) continue;
                reportedPositions.add(i);
                Object item = feedList.get(i);
                if (item instanceof FeedItemData) {
                    FeedRecordInfo info = new FeedRecordInfo();
                    info.news_id = ((FeedItemData) item).feedId;
                    info.to = ((FeedItemData) item).uid;
                    info.button_id = "news_show";
                    info.inner_source = source;
                    infos.add(info);
                }
            }
            EventLogger.recordFeedInfosDisplay(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
