/*
 * Lists recommended rooms in a two-column grid with pull-to-refresh and load-more. Unless roomType
 * is 1, the grid also has a header with a dating-dynamics strip and a charge banner. loadData
 * refreshes the header sources and then calls loadRoomList, which pages with the server-returned
 * nextIndex cursor. Modes: 1 = refresh (pull, refreshToTop, the three-minute check in
 * onFragmentShow, timer), 2 = first load or retry, 3 = load-more. roomList is one list shared by
 * the adapter and the exposure tracker, so it is cleared and refilled, never replaced. A separate
 * create-room path checks matchmaker status, then asks for camera, audio and location permissions
 * in turn before opening the room creator.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.CreateRoomActiviy;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.adapter.FriendRoomAdapter;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialog;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView;
import com.pelrotia.matchmaker.innergoto.constant.GotoConstant;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.LocationPermissionUtil;
import com.pelrotia.matchmaker.util.SlotExposureTracker;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.view.banner.Banner;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.RoomLoadMoreView;
import com.pelrotia.matchmaker.view.state.StateLayoutManager;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

// 交友房 界面
public class FriendRoomFragment extends BaseTabOptionFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Static, so every instance shares it; loadRoomList overwrites it per roomType (10 or 20), and
     * loadDynamic reads whatever value was last set.
     */
    private static int pageSize = 20;
    private RecyclerView recyclerView;

    /**
     * Read from the "type" argument, default 0; 1 drops the header, dynamics and banner, disables
     * pull-to-refresh, skips load-more registration and uses pages of 10.
     */
    private int roomType;

    ArrayList<Integer> roomIdList = new ArrayList<>();

    /**
     * Sum of negated scroll deltas: scrolling down 120px in total leaves -120.
     */
    int scrollOffset = 0;

    private GridLayoutManager gridLayoutManager;
    private FriendRoomAdapter roomAdapter;
    private SwipeRefreshLayout refreshLayout;

    // 分页索引
    private int pageIndexUnused;
    /**
     * Cursor for the next room page, taken from response.index; refresh, retry and lazyLoad reset
     * it to 0 before loading.
     */
    private int nextIndex;

    /**
     * Cached after one positive server check so later taps go straight to permissions.
     */
    private boolean isMatchMaker = false;

    /**
     * Makes the room-count event fire only for the first dynamics response with a non-null list.
     */
    private boolean firstLoad = true;

    /**
     * Created in initView and passed to both the adapter and SlotExposureTracker.
     */
    private ArrayList<RoomCenterResponse.Room> roomList;

    private View headerView;
    private MatchDynamicHomeView dynamicView;
    private FrameLayout bannerContainer;
    private Banner banner;
    private ArrayList<DynamicResponse.Banner> bannerList;

    private StateLayoutManager stateHelper;

    private View emptyView;

    private ArrayList<String> permissionList = new ArrayList<>();

    private PermissionWidgetManager permissionWidgetManager = null;

    private Disposable refreshDisposable;

    // 记录上次刷新时间，用于切换 tab 时判断是否需要刷新
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * 启动10分钟间隔的自动刷新定时器
     * 每次刷新会重置next_index为0并调用loadData(1)
     */
    @SuppressLint("CheckResult")
    private void startAutoRefreshTimer() {
        // Disposing any earlier subscription keeps at most one interval running.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        // The first tick comes after ten minutes, not at once; errors are swallowed so the timer
        // simply stops.
        refreshDisposable = Observable.interval(10, TimeUnit.MINUTES)
                .compose(TheadHelper.applySchedulers())
                .subscribe(aLong -> {
                    // 重置 next_index 为 0 并刷新数据
                    nextIndex = 0;
                    loadData(1);
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void checkMatchMakerAndOpenRoom() {
        // When tryPass returns true the tap is dropped.
        if (ClickThrottle.tryPass()) {
            return;
        }
        if (isMatchMaker) {
            requestPermissions();
            return;
        }
        // The dialog is dismissed on both success and error.
        LoadingDialog.showLoading(getActivity());
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(matchMakerResponse -> {
                    if (matchMakerResponse != null) {
                        // makerFlag 1 goes to permissions; any other value shows CreateRoomDialog
                        // with the response url. A null response only dismisses the dialog.
                        if (matchMakerResponse.makerFlag == 1) {
                            isMatchMaker = true;
                            requestPermissions();
                        } else {
                            isMatchMaker = false;
                            CreateRoomDialog createRoomDialog = new CreateRoomDialog(matchMakerResponse.url);
                            createRoomDialog.showDialog(getActivity().getSupportFragmentManager());
                        }
                    }
                    LoadingDialog.dismissLoading();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.dismissLoading();
                    }
                });

    }

    /**
     * 停止自动刷新定时器
     */
    private void stopAutoRefreshTimer() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }


    /**
     * 加载充值入口信息
     */
    private void loadChargeBanner() {
        // Runs on every loadData outside roomType 1; an empty or null config hides the container.
        ApiHelper.getApiService().getChargeBannerInfo(3)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bannerBean -> {
                    // The response can arrive after the view or activity is gone, so it returns
                    // early then.
                    if (bannerContainer == null || getActivity() == null) return;
                    if (bannerBean == null || GotoConstant.isEmpty(bannerBean.getBannerConf())) {
                        bannerContainer.setVisibility(View.GONE);
                        return;
                    }

                    // Old views are removed first so repeated loads replace the banner instead of
                    // stacking copies.
                    bannerContainer.removeAllViews();
                    View bannerView = View.inflate(getActivity(), R.layout.layout_banner, null);
                    Banner banner = bannerView.findViewById(R.id.banner_header);
                    bannerContainer.addView(bannerView);
                    banner.setBannerStyle(1)
                            .setIndicatorGravity(8)
                            .setImageLoader(new FriendRoomBannerLoader(this))
                            .setImages(bannerBean.getBannerConf())
                            .start();
                    banner.setOnBannerClickListener(new FriendRoomBannerClickListener(this, bannerBean))
                          .setOnPageChangeListener(new FriendRoomPageListener(this));
                    bannerContainer.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void loadDynamic() {

        // Always reads from offset 0 with the shared pageSize.
        ApiHelper.getApiService().getDynamic("datingDynamics", 5, 0, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(matchMakerResponse -> {
                    if (matchMakerResponse != null && matchMakerResponse.infos != null && firstLoad) {
                        EventLogger.logRoomCount("p_friend_room_finish", matchMakerResponse.infos.size() + "");
                        firstLoad = false;
                    }

                    // Hides the dynamics strip when the list is empty or the response is null.
                    if (matchMakerResponse != null && ListUtils.isNotEmpty(matchMakerResponse.infos)) {
                        dynamicView.bindDynamicItemsWithStat(matchMakerResponse.infos, matchMakerResponse.index, matchMakerResponse.remain, false, true);
                        dynamicView.setVisibility(View.VISIBLE);
                    } else {
                        dynamicView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // 动态接口加载失败不影响主流程
                });
    }


    @SuppressLint("CheckResult")
    private void loadData(final int loadType) {

        // A pull refresh already shows the swipe spinner, so the full loading state is only for an
        // empty list on other modes.
        if (ListUtils.isEmpty(roomList) && loadType != 1) { // 刷新不需要loading
            stateHelper.showLoading();
        }

        // Stamped when the request starts, so even a failed load postpones the three-minute
        // refresh in onFragmentShow.
        lastRefreshTime = System.currentTimeMillis();

        if (roomType != 1) {
            loadDynamic();
            loadChargeBanner();
        }

        // Uses the current cursor; callers set nextIndex to 0 first when they want the first page.
        loadRoomList(nextIndex, loadType);

    }

    @SuppressLint("CheckResult")
    private void loadRoomList(int pageIndex, int loadType) {
        if (roomType == 1) {
            pageSize = 10;
        } else {
            pageSize = 20;
        }

        HashMap<String, Object> headParam = new HashMap<>();
        headParam.put("action", "voiceRoomRec");
        // index is the cursor the previous page returned, 0 for the first page.
        headParam.put("index", pageIndex); // 分页：上一页返回的index
        headParam.put("size", pageSize); // 分页：最大每页数量

        ApiHelper.getApiService().getRoomList(headParam)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<RoomCenterResponse>() {
                    @Override
                    public void accept(RoomCenterResponse response) throws Exception {
                        // Modes 1 and 2 start over: the list is emptied and, outside roomType 1,
                        // load-more is bound again.
                        if (loadType == 1 || loadType == 2) {
                            if (roomType != 1) {
                                roomAdapter.setOnLoadMoreListener(FriendRoomFragment.this);
                            }
                            roomList.clear();
                        }

                        ArrayList<RoomCenterResponse.Room> data = new ArrayList<>();
                        // After a clear the whole page goes through setNewData and the exposure
                        // tracker resets; in mode 3 only rooms not already in roomList (by equals)
                        // are kept, which drops duplicates across pages.
                        if (roomList.size() == 0) {
                            roomList.addAll(response.infos);
                            roomAdapter.setNewData(roomList);
                            exposureHelper.reset();
                        } else {
                            for (int i = 0; i < response.infos.size(); i++) {
                                RoomCenterResponse.Room room = response.infos.get(i);
                                if (!roomList.contains(room)) {
                                    data.add(room);
                                }
                            }
                        }

                        stateHelper.showContent();
                        refreshLayout.setRefreshing(false);
                        // Only mode 3 appends; data stays empty on the other paths.
                        if (loadType == 3) {
                            roomAdapter.addData(data);
                        }

                        nextIndex = response.index;
                        // Only remain 1 keeps load-more open; e.g. remain 0 gives state 1 and
                        // loadMoreEnd.
                        if (response.remain != 1) {
                            setLoadMoreState(1);
                        } else {
                            setLoadMoreState(0);
                        }
                        if (ListUtils.isEmpty(roomList)) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> {
                    // The error state is shown only when nothing is on screen; load-more failure
                    // is shown only for mode 3, and refreshes just stop the spinner.
                    if (ListUtils.isEmpty(roomList)) {
                        stateHelper.showError();
                    }
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    if (loadType != 1) {
                        if (loadType == 3) {
                            setLoadMoreState(2);
                        }
                    }
                });
    }

    /**
     * Runs camera, then audio, then location; each step moves on only if the previous permission
     * was granted, and a granted location opens CreateRoomActiviy. When rxPermissions.j returns
     * false for the next permission, a PermissionDescBean for it is posted first.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Permission> cameraPermission = rxPermissions.r(Manifest.permission.CAMERA);
        Observable<Permission> audioPermission = rxPermissions.r(Manifest.permission.RECORD_AUDIO);
        Observable<Permission> locationPermission = rxPermissions.r(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!rxPermissions.j(Manifest.permission.CAMERA)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_CAMERA));
        }

        cameraPermission
                .flatMap((Function<Permission, ObservableSource<Permission>>) camera -> {
                    // Each result, granted or not, goes through handlePermissionResult for toasts
                    // or the location flow.
                    handlePermissionResult(camera);
                    if (camera.granted) {
                        if (!rxPermissions.j(Manifest.permission.RECORD_AUDIO)) {
                            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO));
                        }
                        return audioPermission;
                    } else {
                        EventBus.getDefault().post(new ShowPermissionDesc(false));
                        return null;
                    }
                })
                .flatMap((Function<Permission, ObservableSource<Permission>>) audio -> {
                    handlePermissionResult(audio);
                    if (audio.granted) {
                        if (!rxPermissions.j(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION));
                        }
                        return locationPermission;
                    } else {
                        EventBus.getDefault().post(new ShowPermissionDesc(false));
                        return null;
                    }
                }).subscribe(new HnObserver() {
                    @Override
                    public void onHnNext(Object permission) {
                        if (permission instanceof Permission) {
                            // Sent once the location result arrives, whatever it is.
                            EventBus.getDefault().post(new ShowPermissionDesc(false));
                            Permission location = (Permission) permission;
                            handlePermissionResult(location);
                            if (location.granted) {
                                CreateRoomActiviy.start(getActivity());
                            }
                        }
                    }
                });
    }

    // 创建头部视图，根据 roomType 决定是否添加到 RecyclerView
    private void initHeaderView() {
        // inflate 出 headerView
        headerView = View.inflate(getActivity(), R.layout.hongniang_match_dynamic_list_item, null);
        // Both the dynamics view and the banner container live in this one header view.
        dynamicView = headerView.findViewById(R.id.item_matchView);
        bannerContainer = headerView.findViewById(R.id.card_banner);

        dynamicView.setOnItemClickListener(new MatchDynamicHomeView.OnItemClickListener() {
            @Override
            public void onRoomClick(String roomId, String roomMode, String logInfo) {
                if (ClickThrottle.tryPass()) {
                    return;
                }
                RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), roomId, roomMode, "p_room_pal_photo", logInfo);
                EventLogger.logClickWithSource("c_jiaoyou_photo", "p_room_pal_photo");
            }
        });

        // The header exists only outside roomType 1; type 1 turns off pull-to-refresh instead.
        if (roomType != 1) {
            roomAdapter.addHeaderView(headerView);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Does nothing before initView has set recyclerView; otherwise it scrolls up, shows the
     * spinner and refreshes from index 0.
     */
    public void refreshToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }


    public void setLoadMoreState(final int state) {
        // Load-more state must not change while RecyclerView is computing layout, so the call is
        // retried every 500 ms until it can run. States: 0 complete, 1 end, 2 fail.
        if (!recyclerView.isComputingLayout()) {
            switch (state) {
                case 0:
                    roomAdapter.loadMoreComplete();
                    break;
                case 1:
                    roomAdapter.loadMoreEnd();
                    break;
                case 2:
                    roomAdapter.loadMoreFail();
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
    protected void onFragmentHide() {
        super.onFragmentHide();
        isFragmentShown = false;
    }

    boolean isFragmentShown;

    @Override
    protected void onFragmentShow() {
        super.onFragmentShow();
        isFragmentShown = true;
        roomIdList.clear();
        // When TimeUtils.isOlderThanThreeMinutes reports lastRefreshTime as old, a refresh runs on
        // show with the spinner visible.
        if (TimeUtils.isOlderThanThreeMinutes(lastRefreshTime)) {
            refreshLayout.setRefreshing(true);
            onRefresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initView(View view) {
        // 获取传递的参数
        Bundle args = getArguments();
        if (args != null) {
            roomType = args.getInt("type", 0); // 默认为 0
        }

        refreshLayout = findViewById(R.id.refresh_room_center);
        recyclerView = findViewById(R.id.rv_list_home);

        // Retry from the state layout reloads from index 0 in mode 2.
        stateHelper = new StateLayoutManager(refreshLayout, () -> {
            nextIndex = 0;
            loadData(2);
        });

        stateHelper.showLoading();
        stateHelper.showLoading();
        emptyView = findViewById(R.id.tv_page_empty_for_room);

        permissionWidgetManager = new PermissionWidgetManager(getActivity());
        permissionWidgetManager.setViewEnter(findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));

        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent);
        // Two-column grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        roomList = new ArrayList<>();
        roomAdapter = new FriendRoomAdapter(roomList);
        roomAdapter.setLoadMoreView(new RoomLoadMoreView());

        recyclerView.setAdapter(roomAdapter);
        // Must run after roomAdapter and refreshLayout exist, since it adds the header to one or
        // disables the other.
        initHeaderView();
        refreshLayout.setOnRefreshListener(this);

        roomAdapter.setOnItemClickListener((adapter, itemView, position) -> {

            if (ClickThrottle.tryPass()) {
                return;
            }

            // Guards against positions beyond the loaded rooms.
            if (roomList.size() > position) {
                // Lets each kind of host activity react before navigation.
                if (getActivity() instanceof FriendRoomActivity) {
                    ((FriendRoomActivity) getActivity()).onRoomItemClick();
                }
                if (getActivity() instanceof FriendVideoRoomActivity) {
                    ((FriendVideoRoomActivity) getActivity()).hideLoading();
                }
                if (getActivity() instanceof CommonRoomActivity) {
                    ((CommonRoomActivity) getActivity()).refreshRoom();
                }

                // The slot tag replaces "index" with the position: position 3 gives "9-3", and the
                // same tag is used for the click log.
                RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), roomList.get(position).roomid, roomList.get(position).roomMode, "p_room_pal_room", "9-index".replace("index", position + ""));
                EventLogger.recordClick(roomList.get(position).logInfo, "9-index".replace("index", position + ""), 6);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset -= dy;
            }
        });
        // Shares roomList so exposures follow the displayed rooms; loadRoomList resets it when a
        // new first page arrives.
        exposureHelper = new SlotExposureTracker(recyclerView, roomList, "9-index");
        exposureHelper.bindScrollListener();
    }

    private SlotExposureTracker exposureHelper;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the auto-refresh interval so it cannot fire after destroy.
        stopAutoRefreshTimer();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more continues from the saved cursor in mode 3, without touching the header.
        loadRoomList(nextIndex, 3);
    }

    @Override
    public void onRefresh() {
        nextIndex = 0;
        loadData(1);
    }

    @Override
    protected void lazyLoad() {
        nextIndex = 0;
        loadData(2);
    }

    /**
     * Acts only on denials. With the rationale flag set, it shows a toast for that permission.
     * Otherwise location goes to LocationPermissionUtil with code 1 and an empty callback, and
     * camera or audio shows a toast.
     */
    public void handlePermissionResult(Permission permission) {
        if (!permission.granted) {
            if (permission.shouldShowRequestPermissionRationale) {// 如果不勾选不在询问就会进这里
                if (Manifest.permission.CAMERA.equals(permission.name)) {
                    com.talvetra.mmutil.toast.ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
                    com.talvetra.mmutil.toast.ToastUtil.show("请打开录音权限");
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                    com.talvetra.mmutil.toast.ToastUtil.show("请打开定位权限");
                }
            } else {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                    LocationPermissionUtil.Companion.requestLocation(1, getActivity(), new LocationPermissionUtil.LocationCallback() {

                        @Override
                        public void onLocation(@Nullable LocationResponse locationResponse) {
                        }
                    });
                } else if (Manifest.permission.CAMERA.equals(permission.name)) {
                    com.talvetra.mmutil.toast.ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
                    com.talvetra.mmutil.toast.ToastUtil.show("请打开录音权限");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.higame_layout_fragment_room_friend;
    }
}
