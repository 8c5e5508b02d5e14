/*
 * Reports the feed items a RecyclerView has shown, each position once, as display records,
 * analytics events and a uid list sent to the display API. After construction, bindScrollListener
 * makes each scroll stop call reportExposure, and resetAndReport clears the history and reports
 * again after one second. reportExposure works on two sets: reportedPositions holds every position
 * sent, and visiblePositions is trimmed during a pass to just the new ones.
 */
package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.bean.RecordBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedExposureTracker {

    private RecyclerView recyclerView;
    private List dataList;
    private boolean enableReport;//埋点是否回传

    /**
     * The slot for a record is this template with each "index" replaced by the position, so
     * "feed_index" at position 3 gives "feed_3".
     */
    private String slotTemplate;//槽位模板，其中的index替换为位置

    /**
     * Running sum of -dy; it is 0 while the net vertical scroll since binding is zero.
     */
    private int scrollOffset = 0;//位移偏移量
    private boolean initialReportPending;//是否需首次上报
    private HashSet<Integer> reportedPositions = new HashSet<>();//上报过的position

    private HashSet<Integer> visiblePositions = new HashSet<>();//本次split的位置

    private boolean bannerVisible;//是否有banner显示

    public FeedExposureTracker(RecyclerView recyclerView, List dataList,String slot,boolean enableReport) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
        this.initialReportPending = true;
        this.slotTemplate = slot;
        this.enableReport = enableReport;
    }

    /**
     * Sends the uids as one JSON array string; an empty list sends nothing, and errors only print
     * a stack trace.
     */
    private void reportSquareDisplay(List<String> list){
        if(ListUtils.isEmpty(list)){
            return;
        }
        ApiHelper.getApiService().squareDisplay(new Gson().toJson(list))
                .compose(TheadHelper.applySchedulers())
                .subscribe(apiResponse -> {
                    //do nothing
                }, Throwable::printStackTrace);
    }

    /**
     * Clears both sets so every visible position counts as new, then reads the visible range one
     * second later rather than now.
     */
    public void resetAndReport() {
        visiblePositions.clear();
        reportedPositions.clear();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        },1000);

    }

    public void bindScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled also runs with dy 0 after a layout pass, so the first layout while
                // the list is at the top starts the one-time initial report.
                scrollOffset -= dy;
                if (scrollOffset == 0) {
                    if (initialReportPending) {
                        initialReportPending = false;
                        reportExposure();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MDLog.i("---------->", "onScrollStateChanged" + newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }

            }
        });
    }

    /**
     * 滚动停止和重置时进行曝光记录
     */

    public void reportExposure() {
        try{
            if (ListUtils.isEmpty(dataList)) return;

            ArrayList<RecordBean> recordList;
            int position = 0;
            // Every position from 0 up to the last visible one counts as shown. Other layout
            // managers leave position at 0, and an empty list yields -1, which the next check
            // rejects.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // reportedPositions fills from 0 upward without gaps, so its size is one past the
            // highest position sent; after 0..5 the size is 6, and a last visible position of 5 or
            // less returns here.
            if (position < reportedPositions.size()) {
                return;
            }

            // Positions still in visiblePositions were sent before and are removed; the rest are
            // added to both sets. After 0..5 has been sent, scrolling to 9 leaves {6,7,8,9}.
            for (int i = 0; i <= position; i++) {
                if(!visiblePositions.contains(i)) {
                    reportedPositions.add(i);
                    visiblePositions.add(i);
                }else {
                    visiblePositions.remove(i);
                }
            }
            recordList = new ArrayList<>();

            // Non-user items get an empty logInfo and are still recorded, while a user with a null
            // logInfo is skipped; a failure on one item drops only that item.
            for (Integer index: visiblePositions) {
                try {
                    RecordBean recordBean = new RecordBean();
                    Object visibly = dataList.get(index);
                    String logInfo = "";
                    if (visibly instanceof HomeUserResponse.UserResponse) {
                        logInfo = ((HomeUserResponse.UserResponse) visibly).logInfo;
                    }
                    recordBean.setLogInfo(logInfo);
                    recordBean.setSlot(slotTemplate.replace("index",index+""));
                    if(logInfo!=null)
                        recordList.add(recordBean);
                }catch (Exception e){

                }
            }



            if (visiblePositions.size() > 0) {

                List<String> squareExposureList = new ArrayList<>();

                for (Integer index: visiblePositions) {
                    String from = "2";
                    String uid = "";
                    String scheme="",exp="";
                    try{
                        if (index < dataList.size()) {
                            Object visibly = dataList.get(index);

                            if (visibly instanceof HomeUserResponse.UserResponse) {
                                squareExposureList.add(((HomeUserResponse.UserResponse) visibly).uid);
                                uid = ((HomeUserResponse.UserResponse) visibly).uid;
                                // from is "1" when isNewUser is 1, else "2". Non-user items keep
                                // these defaults and still log an event, whose second value is "1"
                                // or "2" depending on the banner flag.
                                from = (((HomeUserResponse.UserResponse) visibly).isNewUser == 1) ? "1" : "2";
                                exp =  ((HomeUserResponse.UserResponse) visibly).faceLv+"";
                                if(ListUtils.isNotEmpty(((HomeUserResponse.UserResponse) visibly).styleNew)) {
                                    scheme = ((HomeUserResponse.UserResponse) visibly).styleNew.get(0);
                                }
                            }

                        }

                        if(enableReport){
                            if(bannerVisible)
                                EventLogger.logStateEvent("msg_page_looks_banner_show", "1", from, exp, scheme, uid);
                            else
                                EventLogger.logStateEvent("msg_page_looks_banner_show", "2", from, exp, scheme, uid);
                        }
                    }catch (Exception e){

                    }
                }
                reportSquareDisplay(squareExposureList);

            }


            EventLogger.recordDisplayRecords(recordList);

            // Refills visiblePositions with every sent position so the next pass removes them
            // again; without this, old positions would be sent again.
            visiblePositions.addAll(reportedPositions);


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void setBannerVisible(boolean visible) {
        this.bannerVisible = visible;
    }
}
