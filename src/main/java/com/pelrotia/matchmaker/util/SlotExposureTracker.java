/*
 * Tracks which RecyclerView positions have been shown under a named slot and logs each newly shown
 * item once. Each such item produces a display record with its logInfo and slot, plus a state
 * event and, for users in rooms, a room event. Triggering and bookkeeping work as in
 * ItemExposureTracker: scroll idle, the first zero-offset scroll callback, and a reset followed by
 * a one-second delay all call reportExposure. seenPositions and visiblePositions record which
 * positions were already reported.
 */
package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.bean.RecordBean;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class SlotExposureTracker {

    /**
     * reportExposure replaces the "index" part with the item position when it builds records.
     * SLOT_3 and SLOT_6 also widen the scanned range by one.
     */
    public final static String SLOT_1 = "1-index";
    public final static String SLOT_2 = "2-index";
    public final static String SLOT_3 = "3-index";
    public final static String SLOT_4 = "4-index";
    public final static String SLOT_5 = "5-index";
    public final static String SLOT_6 = "6-index";
    public final static String SLOT_7 = "7-index";
    public final static String SLOT_8 = "8-index";
    public final static String SLOT_9 = "9-index";
    public final static String SLOT_10 = "10-index";
    public final static String SLOT_11 = "11-index";
    public final static String SLOT_12 = "12-index";

    public final static String SLOT_111 = "111-index";
    public final static String SLOT_112 = "112-index";

    private RecyclerView recyclerView;
    private int scrolledDistance = 0;
    private HashSet<Integer> seenPositions;
    private HashSet<Integer> visiblePositions;
    /**
     * Positions index straight into this list, so it must mirror the adapter's data.
     */
    private ArrayList items;
    /**
     * Lets the onScrolled path report only once per tracker; reset leaves it false.
     */
    private boolean pendingReport;
    private String slotName;

    public SlotExposureTracker(RecyclerView recyclerView, ArrayList items, String slotName) {
        seenPositions = new HashSet<>();
        visiblePositions = new HashSet<>();
        this.recyclerView = recyclerView;
        this.items = items;
        this.pendingReport = true;
        this.slotName = slotName;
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

            // seenPositions always holds 0..n-1, so a last position below n has nothing new. An
            // empty list's -1 also exits here.
            if (last < seenPositions.size()){
                return;
            }

            int size = last + 1;

            // For example, last = 4 gives size 6 here, so positions 0..5 are processed. A position
            // past the end of items throws in the lookups and is skipped, but it still counts as
            // seen.
            if (slotName.equals(SLOT_3) || slotName.equals(SLOT_6)) {
                size += 1;
            }
            // After this loop visiblePositions holds only unreported positions. For example, with
            // 0..5 seen and size 10, it holds 6..9.
            for (int i = 0; i < size; i++) {
                if (!visiblePositions.contains(i)) {
                    seenPositions.add(i);
                    visiblePositions.add(i);
                } else {
                    visiblePositions.remove(i);
                }
            }

            ArrayList<RecordBean> beans = new ArrayList<>();
            for (Integer position : visiblePositions) {
                try {
                    RecordBean bean = new RecordBean();
                    Object o = items.get(position);
                    String logInfo = "";
                    if (o instanceof HomeUserResponse.UserResponse) {
                        logInfo = ((HomeUserResponse.UserResponse)o).logInfo;
                    } else if (o instanceof DynamicResponse.Infos) {
                        logInfo = ((DynamicResponse.Infos)o).logInfo;
                    } else if (o instanceof RoomCenterResponse.Room) {
                        logInfo = ((RoomCenterResponse.Room)o).logInfo;
                    }
                    // Items of other types get an empty, non-null logInfo and still produce a
                    // record. Only a null logInfo on a known type is left out.
                    bean.setLogInfo(logInfo);
                    // For example, SLOT_1 at position 3 gives "1-3".
                    bean.setSlot(slotName.replace("index", position +""));
                    if (logInfo != null){
                        beans.add(bean);
                    }
                }catch (Exception e){

                }
            }
            // Second pass over the same new positions, sending per-item events. Room logKey values
            // are set only for SLOT_1, SLOT_8 and SLOT_7.
            Iterator<Integer> iterator = visiblePositions.iterator();
            while (iterator.hasNext()) {
                Integer position = iterator.next();
                try {
                    String roomId = "";
                    boolean fixRecommend = false;


                    String logKey = "";
                    Object o = items.get(position);
                    if (o instanceof HomeUserResponse.UserResponse) {
                        roomId = ((HomeUserResponse.UserResponse) o).roomid;
                        fixRecommend = ((HomeUserResponse.UserResponse) o).fixRecommend;
                        if (StringUtils.isEqual(slotName, SLOT_1)){
                            logKey = "p_index_tuijian_room";
                        }else if (StringUtils.isEqual(slotName, SLOT_8)){
                            logKey = "p_index_sheng_room";
                        }else if (StringUtils.isEqual(slotName, SLOT_7)){
                            logKey = "p_index_tongcheng_room";
                        }
                    }

                    // Sends "1" for fixRecommend users and "0" for other users. It needs a roomid
                    // accepted by RoomStyleBinder.INSTANCE.hasText and a room logKey.
                    if (RoomStyleBinder.INSTANCE.hasText(roomId)) {
                        if (StringUtils.isNotEmpty(logKey)) {
                            if (fixRecommend) {
                                EventLogger.logClickWithSource(logKey, "1");

                            } else {
                                EventLogger.logClickWithSource(logKey, "0");

                            }
                        }
                    }


                    // The state event is sent for every new position. Non-user items, and users
                    // under unlisted slots, keep an empty logKey; non-user items also keep an
                    // empty uid and isNewUser "2".
                    String uid = "";
                    String isNewUser = "2";
                    if (o instanceof HomeUserResponse.UserResponse) {
                        if (StringUtils.isEqual(slotName, SLOT_1)) {
                          logKey = "p_item_recommend";
                        } else if (StringUtils.isEqual(slotName, SLOT_8)) {
                            logKey = "p_item_province";
                        } else if (StringUtils.isEqual(slotName, SLOT_7)) {
                            logKey = "p_item_city";
                        } else if (StringUtils.isEqual(slotName, SLOT_111)){
                            logKey = "p_item_new_recommend";
                        } else if (StringUtils.isEqual(slotName, SLOT_112)){
                            logKey = "p_item_nearby";
                        }
                        uid = ((HomeUserResponse.UserResponse) o).uid;
                        // isNewUser 1 maps to "1", and any other value maps to "2".
                        isNewUser = ((HomeUserResponse.UserResponse) o).isNewUser == 1? "1" : "2";
                    }
                    EventLogger.logStateEvent(logKey, "1", isNewUser, "", "", uid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // All display records from this pass go out in one call, after the per-item events.
            EventLogger.recordDisplayRecords(beans);

            // Marks every seen position as reported so later passes skip it.
            visiblePositions.addAll(seenPositions);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
