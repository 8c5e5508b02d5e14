/*
 * Shows a two-column grid of recommended dating rooms under a header that holds a dynamic strip
 * and an optional banner, with pull-to-refresh, paged load-more and a create-room flow. initView
 * builds the list, the adapter, the header and the exposure tracker. onLazyLoad, onRefresh, retry,
 * tab reselection and the timer all lead into loadData, which requests the header content and a
 * room page at the same time. pageIndex is the shared cursor: it is reset to 0 before a full
 * reload and replaced by the server's index after each page. Creating a room first checks
 * match-maker status, then asks for camera, microphone and location permissions one after another.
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
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.MatchMakerResponse;
import com.pelrotia.matchmaker.bean.RoomCenterResponse;
import com.pelrotia.matchmaker.hongniang.activity.CreateRoomActiviy;
import com.pelrotia.matchmaker.hongniang.adapter.RoomCenterAdapter2;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CreateRoomDialog;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.LocationPermissionUtil;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.SlotExposureTracker;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.view.banner.Banner;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;
import com.pelrotia.matchmaker.view.RoomLoadMoreView;
import com.pelrotia.matchmaker.view.state.StateLayoutManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoverRoomFragment extends BaseTabOptionFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent with both the dynamic request and each room page request.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private StateLayoutManager refreshHelper;
    private SwipeRefreshLayout refreshLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list handed to both the adapter and the exposure tracker, so clearing or filling it
     * here changes what both of them see.
     */
    private ArrayList<RoomCenterResponse.Room> roomList;
    private RoomCenterAdapter2 roomAdapter;
    /**
     * Cursor for the next room page; it is taken from response.index and never incremented
     * locally.
     */
    private int pageIndex;
    private int loadState;
    private View headerView;
    private MatchDynamicHomeView matchDynamicView;
    private FrameLayout bannerContainer;
    /**
     * Handle of the periodic reload subscription, kept so it can be disposed before a restart and
     * when the fragment is destroyed.
     */
    private Disposable refreshTimer;
    private ArrayList<DynamicResponse.Banner> banners;

    private Banner bannerView;
    boolean isVisibleToUser;
    ArrayList<Integer> exposedPositions = new ArrayList<>();
    int scrollOffset = 0;
    private View emptyView;
    private SlotExposureTracker exposureHelper;
    /**
     * Caches a positive match-maker check, so later create-room clicks skip the network call.
     */
    private boolean isMatchMaker = false;
    /**
     * Lets the room-count event in loadDynamic fire for the first response that has a non-null
     * infos list and for no later one.
     */
    private boolean isFirstLoad = true;
    private boolean isRefreshing;
    private ArrayList<String> unusedList = new ArrayList<>();
    /**
     * Set at construction, so selecting the tab within three minutes of creation does not trigger
     * a refresh.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Disposes any running timer first, so at most one subscription exists. Every ten minutes it
     * resets the cursor and reloads as a pull refresh (type 1), so the full-screen loading state
     * stays hidden.
     */
    @SuppressLint("CheckResult")
    private void startRefreshTimer() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
        refreshTimer = Observable.interval(10, TimeUnit.MINUTES).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                pageIndex = 0;
                loadData(1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * When ClickThrottle.tryPass returns true the click is dropped. A cached match maker goes
     * straight to the permission chain. Otherwise a loading dialog covers a checkMatchMaker call,
     * and the dialog is dismissed on success, on a null response and on error alike.
     */
    @SuppressLint("CheckResult")
    private void onCreateRoomClick() {
        if (ClickThrottle.tryPass())
            return;
        EventLogger.logSimpleClick("cr001");
        if (isMatchMaker) {
            requestPermissionsAndCreateRoom();
            return;
        }
        LoadingDialogUtil.showLoading(getActivity());
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker").compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<MatchMakerResponse>() {
            @Override
            public void accept(final MatchMakerResponse response) throws Exception {

                if (response != null) {
                    // makerFlag 1 caches the status and continues to permissions. Any other value
                    // shows CreateRoomDialog with the url from the same response.
                    if (response.makerFlag == 1) {
                        isMatchMaker = true;
                        requestPermissionsAndCreateRoom();
                    } else {
                        isMatchMaker = false;
                        CreateRoomDialog dialog = new CreateRoomDialog(response.url);
                        dialog.showDialog(getActivity().getSupportFragmentManager());
                    }

                }
                LoadingDialogUtil.dismissLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingDialogUtil.dismissLoading();
            }
        });
    }

    /**
     * Does nothing when no timer was started or it is already disposed.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }
    }

    /**
     * Fetches dynamic items and banners for the header. Either part is hidden when its list is
     * empty or the response is null.
     */
    @SuppressLint("CheckResult")
    private void loadDynamic() {
        ApiHelper.getApiService().getDynamic("datingDynamics", 2, 0, PAGE_SIZE).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<DynamicResponse>() {
            @Override
            public void accept(DynamicResponse response) throws Exception {
                // Logs the count only once, because isFirstLoad is cleared right after the first
                // response with a list.
                if (response != null && response.infos != null && isFirstLoad) {
                    int sSize = response.infos.size();
                    EventLogger.logRoomCount("p_room_finish", sSize + "");
                    isFirstLoad = false;
                }
                if (response != null && ListUtils.isNotEmpty(response.infos)) {
                    matchDynamicView.bindDynamicItemsWithStat(response.infos, response.index, response.remain, false, false);
                    matchDynamicView.setVisibility(View.VISIBLE);
                } else {
                    matchDynamicView.setVisibility(View.GONE);
                }

                // Each non-empty banner response rebuilds the banner: old views are removed and a
                // fresh layout is inflated, so repeated refreshes never stack banners. The loader,
                // the click listener and the page listener all receive the same copied list.
                if (response != null && ListUtils.isNotEmpty(response.banner)) {
                    ArrayList<DynamicResponse.Banner> banners = new ArrayList<>();
                    banners.addAll(response.banner);
                    bannerContainer.removeAllViews();
                    View view = View.inflate(getActivity(), R.layout.layout_banner, null);
                    Banner banner = view.findViewById(R.id.banner_header);
                    bannerContainer.addView(view);
                    banner.setBannerStyle(1)
                            .setIndicatorGravity(8)
                            .setImageLoader(new LoverRoomBannerLoader(LoverRoomFragment.this))
                            .setImages(banners).start();
                    banner.setOnBannerClickListener(new LoverRoomBannerClickListener(LoverRoomFragment.this, banners)).setOnPageChangeListener(new LoverRoomPageListener(LoverRoomFragment.this, banners));
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    /**
     * Entry point for a full reload. The state layout's loading view appears only when the list is
     * empty and this is not a pull refresh, because a pull refresh already shows the swipe
     * spinner. For example, the first onLazyLoad (type 2, empty list) shows it, but a timer tick
     * (type 1) does not. The two requests run concurrently, so the header and the list can arrive
     * in either order.
     */
    @SuppressLint("CheckResult")
    private void loadData(final int loadType) {

        if (ListUtils.isEmpty(roomList) && loadType != 1) {
            refreshHelper.showLoading();
        }
        lastRefreshTime = System.currentTimeMillis();

        loadDynamic();
        loadRoomList(pageIndex, loadType);

    }

    // loadType: 1 = pull refresh, 2 = first load or retry, 3 = load more
    @SuppressLint("CheckResult")
    private void loadRoomList(int index, final int loadType) {
        // Requests one roomRecommend page starting at the given cursor. The response decides
        // whether paging continues.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "roomRecommend");
        map.put("index", index);
        map.put("size", PAGE_SIZE);
        ApiHelper.getApiService().getRoomList(map).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<RoomCenterResponse>() {
            @Override
            public void accept(RoomCenterResponse response) throws Exception {

                // Types 1 and 2 empty the list, so the next branch treats the page as fresh.
                // Registering the load-more listener again turns paging back on after an earlier
                // end or failure.
                if (loadType == 1 || loadType == 2) {
                    roomAdapter.setOnLoadMoreListener(LoverRoomFragment.this);
                    roomList.clear();
                }

                List<RoomCenterResponse.Room> list = new ArrayList<>();

                // A fresh page replaces the adapter data and resets exposure tracking. Otherwise
                // the page is a load-more, and rooms already shown are dropped using contains,
                // which compares by Room.equals. For example, a page of 20 with 3 rooms already
                // present leaves 17 to add.
                if (roomList.size() == 0) {
                    roomList.addAll(response.infos);

                    roomAdapter.setNewData(roomList);
                    exposureHelper.reset();


                } else {
                    for (int i = 0; i < response.infos.size(); i++) {
                        RoomCenterResponse.Room newData = response.infos.get(i);
                        if (!roomList.contains(newData))
                            list.add(newData);
                    }
                }
                refreshHelper.showContent();
                refreshLayout.setRefreshing(false);
                // Only load-more appends the filtered list. For types 1 and 2 the list is empty
                // here, because the data was set in the fresh-page branch.
                if (loadType == 3) {
                    roomAdapter.addData(list);
                }

                pageIndex = response.index;
                // remain 1 means more pages exist, so paging is marked complete. Any other value
                // ends paging.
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
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error view replaces the content only when nothing is shown yet. A failed
                // load-more marks the footer as failed so the user can retry it, while a failed
                // pull refresh only stops the spinner.
                if (ListUtils.isEmpty(roomList)) {
                    refreshHelper.showError();
                }
                emptyView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                if (loadType != 1) {
                    if (loadType == 3) {
                        setLoadMoreState(2);
                    }
                }
            }
        });
    }


    /**
     * Asks for the three permissions in sequence: camera, then record audio, then location. Each
     * stage passes the previous result to handlePermissionResult and moves on only when that
     * permission's b flag is true. The room screen opens only after location also reports b as
     * true.
     */
    private void requestPermissionsAndCreateRoom() {
        final RxPermissions rxPermissions = new RxPermissions(LoverRoomFragment.this);
        final Observable<Permission> cameraObservable = rxPermissions.r(Manifest.permission.CAMERA);
        final Observable<Permission> recordAudioObservable = rxPermissions.r(Manifest.permission.RECORD_AUDIO);
        final Observable<Permission> locationObservable = rxPermissions.r(Manifest.permission.ACCESS_FINE_LOCATION);

        cameraObservable.flatMap(new Function<Permission, ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> apply(Permission permission) throws Exception {
                handlePermissionResult(permission);
                if (permission.b) {
                    return recordAudioObservable;
                }
                return null;
            }
        }).flatMap(new Function<Permission, ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> apply(Permission permission) throws Exception {
                handlePermissionResult(permission);
                if (permission.b) {
                    return locationObservable;
                }
                return null;
            }
        }).subscribe(new HnObserver() {
            @Override
            public void onHnNext(Object object) {
                if (object instanceof Permission) {
                    Permission permission = (Permission) object;
                    handlePermissionResult(permission);
                    if (permission.b) {
                        CreateRoomActiviy.start(getActivity());
                    }
                }
            }

        });
    }

    /**
     * Inflates the header that holds the dynamic view and the banner container, and attaches it to
     * the adapter, so it must run after roomAdapter exists, as initView ensures. Room taps in the
     * dynamic strip are throttled, open the room with from_xqdongtai and log a click.
     */
    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.hongniang_match_dynamic_list_item, null);
        matchDynamicView = headerView.findViewById(R.id.item_matchView);
        bannerContainer = headerView.findViewById(R.id.card_banner);
        matchDynamicView.setOnItemClickListener(new MatchDynamicHomeView.OnItemClickListener() {
            @Override
            public void onRoomClick(String roomId, String from, String source) {
                if (ClickThrottle.tryPass())
                    return;
                if (getActivity() != null) {
                    RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), roomId, from, "from_xqdongtai", source);
                }
                EventLogger.logClickWithSource("c_xiangqin_photo", "p_room_xq_photo");
            }
        });
        roomAdapter.addHeaderView(headerView);
    }

    /**
     * Scrolls to the top and reloads from outside the fragment. It does nothing while recyclerView
     * is still null before initView. The spinner is turned on by hand because onRefresh is called
     * directly rather than by a swipe.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    // state: 0 = load more complete, 1 = no more data, 2 = load more failed
    public void setLoadMoreState(final int state) {
        // RecyclerView rejects adapter changes while it is computing layout, so the call reposts
        // itself every 500 ms until layout has finished.
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadMoreState(state);
                }
            }, 500);
            return;
        }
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
            default:
                break;
        }
    }


    @Override
    protected void onTabUnselected() {
        super.onTabUnselected();
        isVisibleToUser = false;
    }

    /**
     * Clears the recorded exposure positions on every selection. It reloads when
     * TimeUtils.isOlderThanThreeMinutes reports lastRefreshTime as stale, and loadData also
     * updates that time.
     */
    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        isVisibleToUser = true;
        exposedPositions.clear();
        if (TimeUtils.isOlderThanThreeMinutes(lastRefreshTime)) {
            refreshLayout.setRefreshing(true);
            onRefresh();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initView(View view) {
        // The state layout wraps the refresh layout, and its retry reloads from page 0 as type 2.
        // Loading stays shown until the first response arrives.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_room_center);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_home);
        refreshHelper = new StateLayoutManager(refreshLayout, new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                pageIndex = 0;
                loadData(2);
            }
        });
        refreshHelper.showLoading();
        emptyView = findViewById(R.id.tv_page_empty_for_room);

        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        roomList = new ArrayList<>();
        roomAdapter = new RoomCenterAdapter2(roomList);
        roomAdapter.setLoadMoreView(new RoomLoadMoreView());
        recyclerView.setAdapter(roomAdapter);
        initHeader();
        refreshLayout.setOnRefreshListener(this);
        // The size check skips taps whose position is past the current list. The slot label
        // replaces "index" in "4-index" with the position, so position 5 gives "4-5", which is
        // used for both routing and click logging.
        roomAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if (ClickThrottle.tryPass()) return;
            if (roomList.size() > position) {
                if (getActivity() != null) {
                    RoomRouter.INSTANCE.gotoDatingRoom(getActivity(), roomList.get(position).roomid, "maker", "from_p_room", "4-index".replace("index", position + ""));
                }
                EventLogger.recordClick(roomList.get(position).logInfo, "4-index".replace("index", position + ""), 4);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset accumulates the negated vertical scroll. Scrolling down 30 px and
                // then up 10 px leaves it at -20.
                scrollOffset -= dy;
            }
        });
        // The tracker shares roomList and the "4-index" slot template, and loadRoomList resets it
        // on each fresh page.
        exposureHelper = new SlotExposureTracker(recyclerView, roomList, "4-index");
        exposureHelper.bindScrollListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the timer so no reload tick runs after the fragment is destroyed.
        stopRefreshTimer();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.higame_layout_fragment_room_lover;
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the server cursor and appends the page (type 3), without reloading the
        // header.
        loadRoomList(pageIndex, 3);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 0 as type 1, which reloads both the header and the list.
        pageIndex = 0;
        loadData(1);
    }

    /**
     * Does nothing when b is true. When c is true, it shows a toast for camera, record audio or
     * location. Otherwise location is passed to LocationPermissionUtil.requestLocation with
     * argument 1 and an empty callback, while camera and record audio show the same toasts as
     * before.
     */
    public void handlePermissionResult(Permission permission) {
        if (!permission.b) {
            if (permission.c) {
                if (Manifest.permission.CAMERA.equals(permission.a)) {
                    ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.a)) {
                    ToastUtil.show("请打开录音权限");
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.a)) {
                    ToastUtil.show("请打开定位权限");
                }
            } else {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.a)) {
                    LocationPermissionUtil.Companion.requestLocation(1, getActivity(), new LocationPermissionUtil.LocationCallback() {
                        @Override
                        public void onLocation(@Nullable LocationResponse location) {

                        }
                    });
                } else if (Manifest.permission.CAMERA.equals(permission.a)) {
                    ToastUtil.show("请打开相机权限");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission.a)) {
                    ToastUtil.show("请打开录音权限");
                }

            }
        }
    }

    @Override
    protected void onLazyLoad() {
        // Runs the first load as type 2, so the loading state shows over the empty list.
        pageIndex = 0;
        loadData(2);
    }


}
