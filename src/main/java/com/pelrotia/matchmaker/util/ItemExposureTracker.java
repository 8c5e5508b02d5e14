/*
 * Logs, once per list position, the uids of RecyclerView items that have come into view, sending
 * them to EventLogger. bindScrollListener triggers reportExposure when scrolling stops, and once
 * on the first scroll callback that leaves the net offset at zero. reset forgets every reported
 * position and reports again one second later. seenPositions and visiblePositions are shared by
 * these paths, which all run on the RecyclerView's UI thread.
 */
package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.WhoSeeMeListBean;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;

import java.util.ArrayList;
import java.util.HashSet;

public class ItemExposureTracker {
    /**
     * MODE_TWO records who-saw-me entries and MODE_ONE records user-like entries. Any other mode
     * logs nothing, but positions are still marked as seen.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private RecyclerView recyclerView;

    /**
     * Running sum of negated dy values; it is zero only while the net vertical scroll since
     * binding is zero.
     */
    private int scrolledDistance = 0;

    private HashSet<Integer> seenPositions;
    private HashSet<Integer> visiblePositions;
    /**
     * Positions index straight into this list, so it must hold the adapter's data in the same
     * order.
     */
    private ArrayList items;
    /**
     * Lets the onScrolled path report only once per tracker; reset does not re-arm it.
     */
    private boolean pendingReport;
    private int mode;

    public ItemExposureTracker(RecyclerView recyclerView, ArrayList items, int mode) {
        seenPositions = new HashSet<>();
        visiblePositions = new HashSet<>();
        this.recyclerView = recyclerView;
        this.items = items;
        this.pendingReport = true;
        this.mode = mode;
    }

    public void reset() {
        visiblePositions.clear();
        seenPositions.clear();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 1000L);
    }


    public void bindScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance -= dy;
                // RecyclerView also sends dy 0 after a layout pass, so the first layout can
                // produce the initial report here.
                if (scrolledDistance == 0) { //滑动完成
                    if (pendingReport) {
                        pendingReport = false;
                        reportExposure();
                    }
                }

            }
        });
    }

    public void reportExposure() {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int last = 0;


            if (layoutManager instanceof GridLayoutManager) {
                last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // seenPositions always holds 0..n-1, so a last position below n has nothing new, and
            // NO_POSITION (-1) exits too. With another kind of layout manager, last stays 0.
            if (last < seenPositions.size()){
                return;
            }

            // After this loop visiblePositions holds only positions not reported before. For
            // example, with 0..4 seen and last = 9, positions 0..4 are removed and 5..9 are added.
            for (int i = 0; i <= last; i++) {
                if (!visiblePositions.contains(i)) {
                    seenPositions.add(i);
                    visiblePositions.add(i);
                } else {
                    visiblePositions.remove(i);
                }
            }

            ArrayList<String> uids = new ArrayList<>();

            for (Integer visiblePosition : visiblePositions) {
                try {
                    // A position past the end of items throws and is skipped, yet it stays in
                    // seenPositions. Items of other types add an empty uid.
                    Object object = items.get(visiblePosition);
                    String logInfo = "";
                    if (object instanceof WhoSeeMeListBean.InfosBean) {
                        logInfo = ((WhoSeeMeListBean.InfosBean)object).uid;
                    } else if (object instanceof Session) {
                        logInfo = ((Session)object).fromid;
                    }
                    uids.add(logInfo);
                }catch (Exception e){

                }
            }

            if (mode == MODE_TWO) {
                EventLogger.recordWhoSeeMeDisplay(uids);
            } else if (mode == MODE_ONE) {
                EventLogger.recordUserLikeDisplay(uids);
            }



            // Marks every seen position as reported so the next loop removes them.
            visiblePositions.addAll(seenPositions);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
