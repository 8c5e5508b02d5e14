/*
 * Shows a paged two-column grid of hot rooms under a header that holds a dating-dynamics strip and
 * a banner, with pull-to-refresh, load-more and retry. loadData starts three independent requests
 * (loadDynamic, loadBanner, loadRooms). Of these, only loadRooms drives the state layout, the
 * refresh spinner, the empty view and the load-more footer. The shared rooms list is the adapter's
 * backing data, so it is cleared and refilled in place rather than replaced. A loadType code
 * selects the behaviour: 1 for a silent refresh, 2 for the first load or a retry, and 3 for
 * appending the next page. Creating a room passes a match-maker check, then asks for camera, audio
 * and location permissions in sequence.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.mmutil.toast.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.hongniang.activity.CreateRoomActiviy;
import com.pelrotia.matchmaker.hongniang.adapter.HotRoomAdapter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialog;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView;
import com.pelrotia.matchmaker.innergoto.constant.CollectionUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.LocationPermissionUtil;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.SlotExposureTracker;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.view.banner.Banner;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;
import com.pelrotia.matchmaker.view.RoomLoadMoreView;
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HotRoomFragment extends BaseTabOptionFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {


    private HotRoomAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Server cursor for the next page. It is reset to 0 before a full reload and overwritten with
     * response.index after each successful room load, so load-more asks for whatever position the
     * server last reported.
     */
    private int pageIndex;
    /**
     * Backing list shared by the adapter, the span lookup, the click handler and slotTracker. It
     * is mutated in place so all of them keep seeing the same contents.
     */
    private ArrayList<RoomCenterResponse.Room> rooms;
    private static final int PAGE_SIZE = 20;
    private View emptyView;
    private View headerView;
    private MatchDynamicHomeView dynamicView;
    private FrameLayout bannerContainer;
    private StateLayoutManager stateLayoutManager;
    boolean isResumed;
    private Disposable timerDisposable;
    private GridLayoutManager layoutManager;
    private SlotExposureTracker slotTracker;
    private String slotName;
    ArrayList<Integer> exposedPositions = new ArrayList<>();
    /**
     * Running total of -dy from the scroll listener, e.g. scrolling down 30px and then up 10px
     * leaves -20.
     */
    int scrollDistance = 0;

    /**
     * Cached result of the match-maker check. Once it is true, later create-room taps skip the
     * network call and go straight to the permission requests.
     */
    private boolean isMatchMaker = false;

    /**
     * 是否首次加载
     */
    private boolean isFirstLoad = true;
    /**
     * 最后一次加载时间
     */
    private long lastLoadTime = System.currentTimeMillis();

    @Override
    protected int getLayout() {
        return R.layout.higame_layout_fragment_room_lover;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_room_center);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_home);

        // Retrying from the error state restarts at the first page with loadType 2, the same path
        // as the initial load.
        stateLayoutManager = new StateLayoutManager(refreshLayout, new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                pageIndex = 0;
                loadData(2);
            }
        });
        stateLayoutManager.showLoading();

        emptyView = findViewById(R.id.tv_page_empty_for_room);
        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent);

        // Two spans per row. Room items of type 0 take one span, so two fit side by side; any
        // other item type fills the whole row.
        layoutManager  = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        rooms = new ArrayList<>();
        adapter = new HotRoomAdapter(rooms);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                if (rooms.get(i).getItemType() == 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        adapter.setLoadMoreView(new RoomLoadMoreView());
        recyclerView.setAdapter(adapter);
        initDynamicHeader();
        refreshLayout.setOnRefreshListener(this);
        // The slot label is "10-index" with "index" replaced by the position, so position 3 yields
        // "10-3". The same label is passed both to routing and to click logging.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            //重复点击或回调处理
            if (FastClickChecker.tryPass()) {
                return;
            }
            // Ignores a click whose position lies past the current end of the list.
            if (rooms.size() > position){
                EventLogger.logSimpleClick("c_room_hot_roomlist");
                if (getActivity() != null){
                    RoomRouter.INSTANCE.gotoDatingRoom(getActivity(),rooms.get(position).roomid, "maker", "from_room_hot" , "10-index".replace("index", (position + "")));
                }
                EventLogger.recordClick(rooms.get(position).logInfo, "10-index".replace("index", (position + "")),4);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance -= dy;
            }
        });

        slotTracker = new SlotExposureTracker(recyclerView, rooms, "10-index");
        // Exposure tracking watches the same rooms list. loadRooms calls reset on it whenever a
        // fresh first page replaces the data.
        slotTracker.bindScrollListener();
    }

    @Override
    protected void onLoad() {
        // First fetch uses loadType 2, which shows the full loading state while the list is still
        // empty.
        pageIndex = 0;
        loadData(2);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        isResumed = true;
        exposedPositions.clear();
        //距上次加载时间过久时刷新列表
        if (TimeUtils.isOlderThanThreeMinutes(lastLoadTime)){
            // The spinner is switched on by hand because onRefresh is called directly here, not by
            // a swipe. loadRooms switches it off when the request succeeds or fails.
            refreshLayout.setRefreshing(true);
            onRefresh();
            lastLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        isResumed = false;
    }

    @SuppressLint("CheckResult")
    private void checkMatchMakerAndEnter() {
        if (FastClickChecker.tryPass()) {
            return;
        }
        EventLogger.logSimpleClick("cr001");
        // Once the user is known to be a match maker, the server check is skipped.
        if (isMatchMaker) {
            requestPermissionsAndCreate();
            return;
        }
        LoadingDialogUtil.showLoading(getActivity());
        // The server decides the next step. makerFlag 1 marks the user as a match maker and moves
        // on to permissions; any other value opens CreateRoomDialog with the returned url. The
        // loading dialog is dismissed after a success, including a null response, and after an
        // error.
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    if (response != null) {
                        if (response.makerFlag == 1) {
                            isMatchMaker = true;
                            requestPermissionsAndCreate();
                        } else {
                            isMatchMaker = false;
                            new CreateRoomDialog(response.url).showDialog(getActivity().getSupportFragmentManager());
                        }
                    }
                    LoadingDialogUtil.dismissLoading();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialogUtil.dismissLoading();
                    }
                });

    }

    private void requestPermissionsAndCreate() {
        // Permissions are asked in a fixed chain: camera first, then audio once camera is granted,
        // then location once audio is granted. Each result goes through handlePermissionResult for
        // user feedback.
        RxPermissions rxPermissions = new RxPermissions(this);
        // 相机
        Observable<Permission> cameraPermission = rxPermissions.requestEach(
                Manifest.permission.CAMERA);
        Observable<Permission> recordPermission = rxPermissions.requestEach(
                Manifest.permission.RECORD_AUDIO);
        Observable<Permission> permissionLocation = rxPermissions.requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION);

        cameraPermission.flatMap(new Function<Permission, ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> apply(Permission permission) throws Exception {
                handlePermissionResult(permission);
                if (permission.granted) {
                    return recordPermission;
                }
                return null;
            }
        }).flatMap(new Function<Permission, ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> apply(Permission permission) throws Exception {
                handlePermissionResult(permission);
                if (permission.granted) {
                    return permissionLocation;
                }
                return null;
            }
        }).subscribe(new HnObserver() {

            @Override
            public void onHnNext(Object bean) {
                // Values arriving here come from the location request at the end of the chain, so
                // the room-creation screen opens after location is granted following camera and
                // audio.
                if (bean instanceof Permission) {
                    Permission permission = (Permission) bean;
                    handlePermissionResult(permission);
                    if (permission.granted) {
                        CreateRoomActiviy.start(getActivity());
                    }
                }
            }
        });
    }

    /**
     * Only denied permissions produce feedback; granted ones pass silently. When a rationale can
     * be shown (denied but still askable), each permission gets a toast asking to enable it.
     * Otherwise location is handed to LocationPermissionUtil with an empty callback, while camera
     * and audio get the same toasts as before.
     */
    public void handlePermissionResult(Permission permission) {
        if (!permission.granted) {
            if (permission.shouldShowRequestPermissionRationale) {
                if (Manifest.permission.CAMERA.equals(permission.name)) {
                    ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
                    ToastUtil.show("请打开录音权限");
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                    ToastUtil.show("请打开定位权限");
                }
            } else {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                    LocationPermissionUtil.Companion.requestLocation(1, getActivity(), new LocationPermissionUtil.LocationCallback() {
                        @Override
                        public void onLocation(@Nullable LocationResponse readyLocation) {
                        }
                    });
                } else if (Manifest.permission.CAMERA.equals(permission.name)) {
                    ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
                    ToastUtil.show("请打开录音权限");
                }
            }
        }
    }

    private void initDynamicHeader() {
        // The header is inflated once and added to the adapter. loadDynamic and loadBanner then
        // update these views in place instead of adding new headers.
        headerView = View.inflate(getActivity(), R.layout.hongniang_match_dynamic_list_item, null);
        dynamicView = headerView.findViewById(R.id.item_matchView);
        bannerContainer = headerView.findViewById(R.id.card_banner);
        dynamicView.setOnItemClickListener(new MatchDynamicHomeView.OnItemClickListener() {
            @Override
            public void onRoomClick(String userid, String roomType, String isOnline) {
                if (FastClickChecker.tryPass()) return;
                if (getActivity() != null)
                    RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), userid, roomType, "from_room_hot",isOnline);
                EventLogger.logClickWithSource("c_xiangqin_photo", "p_room_xq_photo");
            }
        });
        // Uses adapter, so initDynamicHeader must run after the adapter is created in initViews.
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0 with loadType 1, which keeps the current list
        // visible under the spinner.
        pageIndex = 0;
        loadData(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from pageIndex as last set by the server. loadType 3 makes loadRooms append
        // rather than replace.
        loadRooms(pageIndex, 3);
    }

    @SuppressLint("CheckResult")
    private void loadData(int loadType) {
        // The full-page loading state appears only when nothing is displayed and the load is not a
        // refresh (type 1).
        if (ListUtils.isEmpty(rooms) && loadType != 1) {
            stateLayoutManager.showLoading();
        }
        lastLoadTime = System.currentTimeMillis();
        loadDynamic();
        loadBanner();
        // The three requests complete independently and in any order. A failure in one does not
        // stop the others.
        loadRooms(pageIndex, loadType);
    }

    @SuppressLint("CheckResult")
    private void loadRooms(int index, int loadType) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "hotRoomRec");
        map.put("index", index);
        map.put("size", PAGE_SIZE);
        ApiHelper.getApiService().getRoomList(map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // For a refresh or first load, the list is emptied and the load-more listener
                    // is attached again before the new page is applied.
                    if (loadType == 1 || loadType == 2) {
                        adapter.setOnLoadMoreListener(this);
                        rooms.clear();
                    }
                    List<RoomCenterResponse.Room> list = new ArrayList<>();

                    // An empty list means a fresh page: rooms of type 0 are kept, the adapter
                    // receives the whole list, and exposure tracking restarts. Otherwise only
                    // type-0 rooms not already present (by equals) are collected, which drops
                    // duplicates when consecutive pages overlap.
                    if (rooms.size() == 0) {
                        for (int i = 0; i < response.infos.size(); i++) {
                            RoomCenterResponse.Room room = response.infos.get(i);
                            if (room.getItemType() == 0) {
                                list.add(room);
                            }
                        }
                        rooms.addAll(list);
                        adapter.setNewData(rooms);
                        slotTracker.reset();
                    } else {
                        for (int i = 0; i < response.infos.size(); i++) {
                            RoomCenterResponse.Room room = response.infos.get(i);
                            if (!rooms.contains(room) && room.getItemType() == 0) {
                                list.add(room);
                            }
                        }
                    }

                    stateLayoutManager.showContent();
                    refreshLayout.setRefreshing(false);
                    // Only load-more appends the collected rooms here. For types 1 and 2 they were
                    // already placed in rooms above.
                    if (loadType == 3)
                        adapter.addData(list);
                    pageIndex = response.index;
                    // remain 1 means more pages exist, so the footer completes and can trigger
                    // again. Any other value ends paging.
                    if (response.remain != 1) {
                        setLoadMoreState(1);
                    } else {
                        setLoadMoreState(0);
                    }
                    if (ListUtils.isEmpty(rooms)){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // A failed load keeps any existing content. The error page appears only when
                    // nothing is loaded, and a failed load-more marks the footer as failed.
                    if (ListUtils.isEmpty(rooms)){
                        stateLayoutManager.showError();
                    }
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);

                    if (loadType == 3) {
                        setLoadMoreState(2);
                    }
                });
    }

    /**
     * State 0 completes the footer, 1 ends paging and 2 marks failure; other values do nothing. If
     * RecyclerView is in the middle of computing layout, the call is posted again after 500 ms,
     * repeating until layout has finished.
     */
    public void setLoadMoreState(final int state) {
        if (!recyclerView.isComputingLayout()) {
            switch (state) {
                case 0:
                    adapter.loadMoreComplete();
                    break;
                case 1:
                    adapter.loadMoreEnd();
                    break;
                case 2:
                    adapter.loadMoreFail();
                    break;
            }
        } else {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadMoreState(state);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @SuppressLint("CheckResult")
    private void startAutoRefresh() {
        // Any running timer is disposed first, so at most one interval is alive at a time. Every
        // 10 minutes it reloads from page 0 with loadType 1, so no loading page is shown; timer
        // errors are ignored.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(10, TimeUnit.MINUTES)
                .compose(TheadHelper.applySchedulers())
                .subscribe(aLong -> {
                    pageIndex = 0;
                    loadData(1);
                }, throwable -> {

                });
    }

    private void loadBanner() {
        ApiHelper.getApiService().getChargeBannerInfo(9)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                    // Skips the update if the header container has not been inflated.
                    if(bannerContainer == null) {
                        return;
                    }
                    // A null response or an empty banner list hides the whole container.
                    if (bean == null || CollectionUtils.isEmpty(bean.getBannerConf())) {
                        bannerContainer.setVisibility(View.GONE);
                        return;
                    }
                    // Old banner views are removed first, so repeated loads replace the banner
                    // instead of stacking copies.
                    bannerContainer.removeAllViews();
                    View headBainner = View.inflate(getActivity(), R.layout.layout_banner, null);

                    Banner bannerHeader = headBainner.findViewById(R.id.banner_header);

                    bannerContainer.addView(headBainner);
                    bannerHeader.setBannerStyle(1)
                            .setIndicatorGravity(8)
                            .setImageLoader(new HotRoomBannerLoader(this))
                            .setImages(bean.getBannerConf())
                            .start();
                    bannerHeader.setOnBannerClickListener(new HotRoomBannerClickListener(this , bean));
                    bannerHeader.setOnPageChangeListener(new HotRoomPageListener(this));
                    bannerContainer.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    private void stopAutoRefresh() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto-refresh timer so it cannot call loadData after the fragment is destroyed.
        stopAutoRefresh();
    }

    @SuppressLint("CheckResult")
    private void loadDynamic() {
        ApiHelper.getApiService().getDynamic("datingDynamics", 10, 0, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                    // Logs the count once, on the first response whose infos is non-null, even
                    // when that list is empty.
                    if (response != null && response.infos != null){
                        if (isFirstLoad){
                            EventLogger.logRoomCount("p_room_finish", "" + response.infos.size());
                            isFirstLoad = false;
                        }
                    }
                    // Missing or empty data hides the strip. Errors are ignored, leaving the strip
                    // as it was.
                    if (response == null || !ListUtils.isNotEmpty(response.infos)) {
                        dynamicView.setVisibility(View.GONE);
                        return;
                    }
                    dynamicView.bindDynamicItemsWithStat(response.infos,response.index,response.remain,false,false);
                    dynamicView.setVisibility(View.VISIBLE);
                }, throwable -> {

                });
    }

    public void scrollToTopAndRefresh(){
        // The null check covers calls made before initViews has run. Otherwise the list jumps to
        // the top and reloads page 0 with the spinner showing.
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
