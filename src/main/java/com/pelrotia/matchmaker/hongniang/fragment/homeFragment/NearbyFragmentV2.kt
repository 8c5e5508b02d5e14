/*
 * Shows a paged list of nearby users beneath a header that holds a strip of dynamic items and the
 * empty and no-permission placeholders. reTry builds mList, the adapter, the header and the
 * listeners, then calls getNetData. getNetData checks location permission and calls getData, which
 * asks nearbyUserRecV2 for pages of 20 and merges them into the adapter, using setUid to drop
 * repeated uids. Each response returns the index and remain values that drive the next load-more
 * request. Location permission decides whether a placeholder row, the permission prompt or the
 * plain list is shown, and prompts are spaced out by a timestamp stored under
 * "permission_save_time".
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galravan.mdlog.MDLog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.DynamicResponse
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.NearbyListAdapterV2
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendFootViewFactory
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendLoadMoreView
import com.pelrotia.matchmaker.hongniang.adapter.recommend.StickyItemDecoration
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.LocationPermissionHelper
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.DisplayRecordUtil
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.SettingsLauncher
import com.pelrotia.matchmaker.view.LoadingDialogUtil
import com.pelrotia.matchmaker.system.rom.PermissionChecker
import com.pelrotia.matchmaker.permission.LocationDialog
import kotlinx.android.synthetic.main.fragment_nearby_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

open class NearbyFragmentV2 : BaseHomeListFragment(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced with a new instance on every reTry, so listeners, header and decoration are
     * attached again each time; reading it before the first reTry throws because it is lateinit.
     */
    lateinit var nearbyListAdapter: NearbyListAdapterV2
    /**
     * Records which rows were displayed, bound to the list view and mList; created once per view
     * in addListener, reset on every refresh result, and dropped in onDestroyView.
     */
    private var mDisplayRecordUtil: DisplayRecordUtil? = null
    /**
     * Passed to the adapter's constructor in reTry. After a refresh with results the adapter holds
     * a copy instead, so from then on load-more appends to both lists to keep them in step.
     */
    private lateinit var mList: ArrayList<UserResponse>
    private lateinit var mHeaderView: View
    private var mDynamicView: MatchDynamicHomeView? = null
    private var mDynamicEmpty: View? = null
    private var mDynamicEmptyContent: TextView? = null
    private var mDynamicEmptyTip: TextView? = null
    private var mPermissionEmpty: View? = null
    private var mDynamicAddProfile: LinearLayout? = null
    private var mDynamicTvProfile: TextView? = null
    private var mGotoPermission: TextView? = null
    private var mTvPermission: TextView? = null
    /**
     * Set after the user refuses the permission for good; the next getNetData that finds
     * permission granted refreshes the location and city tab before loading.
     */
    private var isNeedtoChangeLocalTabName = false
    private var totalDy = 0
    /**
     * Paging cursor sent as "index"; reset to 0 for an initial load or refresh and replaced by the
     * server's index after each response.
     */
    private var index = 0
    private var mResume = false
    private var isRefreshforLog = false
    /**
     * Permission state seen by the last getNetData; onFragmentResume reloads the list only when
     * this is false and permission is now granted.
     */
    private var isHasPermission = false
    /**
     * Time of the last full load; onTabChangedRefresh rebuilds the list only when
     * TimeUtils.isOlderThanThreeMinutes reports true for it.
     */
    private var refreshTime = 0L
    /**
     * Makes the p_index_finish count log once per fragment instance, on the first dynamic response
     * with a non-null list.
     */
    private var isFirst = true
    /**
     * Data index, not adapter position, of the row whose audio is marked as playing; -1 means
     * none. The adapter position is headerLayoutCount + positionPlay.
     */
    private var positionPlay = -1
    /**
     * Server flag for more pages; 0 blocks further load-more requests. It starts at 1 so the first
     * load-more is not blocked before any response.
     */
    private var remain = 1
    /**
     * Uids already in the list. Cleared on each initial load or refresh; both the refresh
     * deduplication and getSuitableList add to it, so a user appears once across pages.
     */
    private val setUid = HashSet<String>()
    private var bannerInts = ArrayList<Int>()
    /**
     * A single shared instance; reTry removes it before adding it so the list never carries it
     * twice, and getLocationBean removes it once permission is granted.
     */
    private val stickyItemDecoration = StickyItemDecoration()
    /**
     * Kept so that addListener can remove the previous scroll listener before adding a new one,
     * since addListener runs on every reTry.
     */
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds the list requests; cleared in onDestroyView so a response arriving later does not
     * touch views that no longer exist.
     */
    private val mDisposables = CompositeDisposable()

    override fun getLayout(): Int {
        return R.layout.fragment_nearby_home
    }

    override fun initViews(contentView: View?) {
    }

    /**
     * Needs nearbyListAdapter and mList from the current reTry, because every listener reads the
     * adapter's data by position.
     */
    private fun addListener() {
        refresh_list_nearby_home.setOnRefreshListener(this)
        nearbyListAdapter.setListener(object : NearbyListAdapterV2.ListItemClickListener {
            override fun onItemClick(position: Int) {
                // A true result from FastClickChecker.tryPass ends the tap with no action.
                if (FastClickChecker.tryPass()) return
                if (ListUtils.isNotEmpty(nearbyListAdapter.data)) {
                    // The position comes from the adapter callback and is checked against the data
                    // size before any row is read.
                    if (nearbyListAdapter.data.size > position) {
                        val uid = nearbyListAdapter.data[position].uid
                        val isNewUser = nearbyListAdapter.data[position].isNewUser == 1
                        EventLogger.logStateEvent("c_item_nearby", "", if (isNewUser) "1" else "2", "", "", uid)

                        // A row with room text opens the dating room; otherwise the profile opens.
                        // The source tag is "7-" plus the position, so position 3 gives "7-3", and
                        // the trailing recordClick number tells the actions apart: 4 room, 1
                        // profile, 2 chat, 3 like.
                        if (RoomStyleBinder.hasText(nearbyListAdapter.data[position].roomid)) {
                            EventLogger.logClickWithSource("c_tongcheng_room", if (!nearbyListAdapter.data[position].fixRecommend) "0" else "1")
                            EventLogger.recordClick(nearbyListAdapter.data[position].logInfo, "7-index".replace("index", "" + position), 4)
                            activity?.let { hostActivity ->
                                val recommendState = if (nearbyListAdapter.data[position].fixRecommend) "p_index_city" else "p_index_city01"
                                RoomRouter.gotoDatingRoom(hostActivity, nearbyListAdapter.data[position].roomid, nearbyListAdapter.data[position].roomMode, recommendState, "7-index".replace("index", "" + position))
                            }
                        } else {
                            EventLogger.recordClick(nearbyListAdapter.data[position].logInfo, "7-index".replace("index", "" + position), 1)
                            PersonProfilerActivity.launchWithSource(context, nearbyListAdapter.data[position].uid, 23, "p_index_newnearby_profile")
                        }
                    }
                }
            }

            // Both dialog clicks read the row at the given position straight from adapter data and
            // need the fragment to be attached, since activity is dereferenced with !!.
            override fun onRealPersonClick(position: Int) {
                RealPersonDialogFragment
                        .newInstance(
                                nearbyListAdapter.data[position].userName,
                                nearbyListAdapter.data[position].userSex.toString() + "",
                                nearbyListAdapter.data[position].uid,
                                nearbyListAdapter.data[position].iconUrl
                        )
                        .showDialog(activity!!.supportFragmentManager)
            }

            override fun onLocationClick(position: Int) {
                RealNameFragment
                        .newInstance(
                                nearbyListAdapter.data[position].userName,
                                nearbyListAdapter.data[position].userSex.toString() + "",
                                nearbyListAdapter.data[position].uid,
                                nearbyListAdapter.data[position].iconUrl
                        )
                        .showDialog(activity!!.supportFragmentManager)
            }

            // The online icon triggers the like or chat flow in setZan, after the same empty and
            // bounds checks as the item tap.
            override fun onOnlineIconClick(position: Int) {
                if (ListUtils.isNotEmpty(nearbyListAdapter.data)) {
                    if (nearbyListAdapter.data.size > position) {
                        setZan(nearbyListAdapter.data[position], position)
                    }
                }
            }
        })

        // Only the tv_location child is handled; it opens the system settings screen for this app
        // instead of showing the runtime prompt.
        nearbyListAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                com.pelrotia.xintian.R.id.tv_location -> {
                    openLocationPermission()
                    EventLogger.logSimpleClick("c_nearby_top_openloc")
                }
            }
        }
        // Load-more is bound to this list view; the adapter calls onLoadMoreRequested, which runs
        // getData(2).
        nearbyListAdapter.setOnLoadMoreListener(this, rv_list_nearby_home)

        // The recorder is created only once per view; on later reTry calls it keeps the mList
        // reference it captured, which reTry clears and refills rather than replaces.
        if (mDisplayRecordUtil == null) {
            mDisplayRecordUtil = DisplayRecordUtil(rv_list_nearby_home, mList, "112-index")
            mDisplayRecordUtil?.startRecord()
        }
        mScrollListener?.let { rv_list_nearby_home.removeOnScrollListener(it) }
        mScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy -= dy
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val childCount = layoutManager.childCount
                    // Stops audio once the playing row leaves the visible range. Example: with one
                    // header and positionPlay 4 the row sits at adapter position 5, so a first
                    // visible position of 6 or a last visible position of 4 stops it.
                    if (positionPlay != -1) {
                        if (nearbyListAdapter.headerLayoutCount + positionPlay < firstItemPosition || nearbyListAdapter.headerLayoutCount + positionPlay > lastItemPosition) {
                            stopAudio()
                        }
                    }
                }
            }
        }
        rv_list_nearby_home.addOnScrollListener(mScrollListener!!)
    }

    /**
     * Returns the cached city id, or an empty string when there is no cached location, no city or
     * an empty id; getCityName follows the same rule for the name.
     */
    private fun getCityId(): String {
        val model = UserManager.getCachedLocation()
        return if (model?.city != null && StringUtils.isNotEmpty(model.city.id)) {
            model.city.id
        } else ""
    }

    private fun getCityName(): String {
        val model = UserManager.getCachedLocation()
        return if (model?.city != null && StringUtils.isNotEmpty(model.city.name)) {
            model.city.name
        } else ""
    }

    /**
     * isRefresh selects the mode: 0 is the initial load with a loading view, 1 is pull-to-refresh,
     * and 2 is load-more, which keeps index and appends instead of replacing.
     */
    @SuppressLint("CheckResult")
    private fun getData(isRefresh: Int) {
        (parentFragment as HomeFragment).stopCallIfNeeded()
        if (isRefresh == 0) {
            showLoading()
        }

        if (isRefresh == 2) {
            isRefreshforLog = false
        } else {
            index = 0
            isRefreshforLog = true
        }
        // Load-more stops here when the last response reported no more pages; modes 0 and 1 always
        // send a request.
        if (isRefresh == 2 && remain == 0) {
            return
        }
        // getMinAge and getMaxAge here always return a string, possibly empty, so the !! on them
        // holds.
        val map: MutableMap<String, Any> = HashMap()
        map["cityId"] = getCityId()
        map["cityName"] = getCityName()
        map["index"] = index
        map["size"] = 20
        map["minAge"] = getMinAge()!!
        map["maxAge"] = getMaxAge()!!
        map["online"] = "0"
        // The real-only filter is a per-user boolean preference sent as "1" or "0".
        map["real"] = if (GiftPrefs.getBoolean(context, "key_select_age_only_real" + UserManager.getInstance().uid, false)) "1" else "0"
        mDisposables.add(ApiHelper.getApiService().nearbyUserRecV2(map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers<HomeUserResponse>())
                .subscribe(
                        {
                            // A first page or refresh resets the footer, the seen uids and the
                            // display record before replacing the data, so the new page is
                            // deduplicated from scratch.
                            if (isRefresh == 0 || isRefresh == 1) {
                                nearbyListAdapter.removeAllFooterView()
                                setUid.clear()
                                hideLoading()
                                refresh_list_nearby_home.isRefreshing = false
                                mDisplayRecordUtil!!.resetRecord()
                                if (it != null) {
                                    hideLoading()
                                    // With an empty page, missing permission shows the permission
                                    // prompt in the header, otherwise the plain empty view;
                                    // load-more is then switched off.
                                    if (ListUtils.isEmpty(it.infos)) {
                                        if (!LocationPermissionHelper.instance().isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                            mPermissionEmpty?.visibility = View.VISIBLE
                                            mGotoPermission?.setOnClickListener {
                                                EventLogger.logSimpleClick("c_nearby_openloc")
                                                showLocationDialog(true)
                                            }
                                            mDynamicEmpty!!.visibility = View.GONE
                                            mDynamicEmptyTip!!.visibility = View.GONE
                                        } else {
                                            mPermissionEmpty?.visibility = View.GONE
                                            mDynamicEmpty!!.visibility = View.VISIBLE
                                            mDynamicEmptyTip!!.visibility = View.GONE
                                        }
                                        mList.clear()
                                        nearbyListAdapter.setNewData(it.infos)
                                        nearbyListAdapter.setEnableLoadMore(false)

                                    } else {
                                        mDynamicEmpty!!.visibility = View.GONE
                                        mList.clear()
                                        // Without location permission a placeholder row with item
                                        // type 1 leads the list. It is added to mList before
                                        // deduplication.
                                        val placeholderUser = getLocationBean()
                                        if (placeholderUser != null) {
                                            mList.add(placeholderUser)
                                        }
                                        mList.addAll(it.infos)
                                        // 去掉重复的用户
                                        val iterator = mList.iterator()
                                        while (iterator.hasNext()) {
                                            if (!setUid.add(iterator.next().uid)) {
                                                iterator.remove()
                                            }
                                        }
                                        // The adapter receives a copy of the deduplicated
                                        // mList, so the visible rows match mList.
                                        nearbyListAdapter.setNewData(ArrayList(mList))
                                    }
                                    // The server's maxAge is stored as matchFilterState and its
                                    // minAge as chatFilterState; getSuitableList and the age
                                    // getters read them back.
                                    remain = it.remain
                                    index = it.index
                                    UserManager.getInstance().matchFilterState = it.maxAge
                                    UserManager.getInstance().chatFilterState = it.minAge

                                } else {
                                    // A null result on a first page or refresh shows the error tip
                                    // over the list instead of changing the data.
                                    showErrorTip(refresh_list_nearby_home, "当前网络异常，请检查网络连接")
                                }

                            } else if (isRefresh == 2) {
                                // Load-more results pass through the age filter and the seen-uid
                                // check in getSuitableList before being appended to both the
                                // adapter and mList.
                                if (it != null) {
                                    remain = it.remain
                                    index = it.index
                                    if (it.infos.size > 0) {
                                        val adaptationList = getSuitableList(it.infos)
                                        if (ListUtils.isNotEmpty(adaptationList)) {
                                            nearbyListAdapter.addData(adaptationList!!)
                                            mList.addAll(adaptationList)
                                        }
                                    }
                                }
                            }

                            // When no pages remain, load-more ends and, if any rows are shown, a
                            // footer is added whose button switches the parent to its first tab
                            // that is not nearby.
                            if (it != null && it.remain == 0) {
                                nearbyListAdapter.loadMoreEnd()
                                if (ListUtils.isNotEmpty(nearbyListAdapter.data)) {
                                    val footview = RecommendFootViewFactory.createFootView(context, "附近暂时没有人，去推荐看看吧！",
                                            "去推荐"
                                    ) { _, _ ->
                                        EventLogger.logSimpleClick("c_nearby_null")
                                        if (activity != null) {
                                            (parentFragment as HomeFragment).selectFirstNonNearbyTab()
                                        }
                                    }
                                    nearbyListAdapter.addFooterView(footview)
                                }
                            } else {
                                nearbyListAdapter.loadMoreComplete()
                            }

                        },
                        {

                            // Failures are handled by mode: the initial load shows the error view,
                            // refresh only stops the spinner, and load-more marks the footer as
                            // failed so it can be retried.
                            when (isRefresh) {
                                0 -> {
                                    hideLoading()
                                    showErrorView(refresh_list_nearby_home)
                                }
                                1 -> {
                                    refresh_list_nearby_home?.isRefreshing = false
                                }
                                2 -> {
                                    //加载失败
                                    nearbyListAdapter.loadMoreFail()
                                }
                            }
                        }
                ))
    }


    /**
     * Loads the dynamic strip in the header independently of the user list; an error leaves the
     * strip as it was, and the subscription is not held in mDisposables.
     */
    @SuppressLint("CheckResult")
    private fun getDyamicData() {
        ApiHelper.getApiService().getDynamic("datingDynamics", 4, 0, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers<DynamicResponse>())
                .subscribe(
                        {

                    if (it?.infos != null && isFirst) {
                        EventLogger.logRoomCount("p_index_finish", "" + it.infos.size)
                        isFirst = false
                    }
                            // The strip is shown only when the response has items, and hidden for
                            // a null or empty response.
                            if (it != null && ListUtils.isNotEmpty(it.infos)) {
                                mDynamicView!!.bindDynamicItems(it.infos, it.index, it.remain, true)
                                mDynamicView!!.visibility = View.VISIBLE
                            } else {
                                mDynamicView!!.visibility = View.GONE
                            }
                        }, {

                        }
                )
    }

    /**
     * Called on each refresh with results; once permission is granted it also removes the sticky
     * decoration, which reTry adds back on the next rebuild.
     */
    private fun getLocationBean(): UserResponse? {
        if (!LocationPermissionHelper.instance().isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //没有定位权限时返回一条占位数据
            val placeholderUser = UserResponse()
            placeholderUser.setItemType(1)
            return placeholderUser
        }
        //有定位权限
        rv_list_nearby_home.removeItemDecoration(stickyItemDecoration)
        return null
    }

    /**
     * state has the same meaning as getData's isRefresh; modes 0 and 1 stamp refreshTime. The
     * dynamic strip loads whatever the permission state.
     */
    @SuppressLint("CheckResult")
    private fun getNetData(state: Int) {
        if (state == 0 || state == 1) {
            refreshTime = System.currentTimeMillis()
        }
        getDyamicData()
        isHasPermission = LocationPermissionHelper.instance().isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (isHasPermission) {
            // After a permanent refusal was later reversed, the load waits for a fresh location so
            // that the city tab and the city id sent to the server are current.
            if (isNeedtoChangeLocalTabName) {
                //需要刷新
                refresh_list_nearby_home.isRefreshing = false
                UserManager.requestLocationUpdate {
                    (parentFragment as HomeFragment).updateNearbyCity()
                    mPermissionEmpty?.visibility = View.GONE
                    getData(state)
                }
                isNeedtoChangeLocalTabName = false
            } else {
                //有定位权限
                mPermissionEmpty?.visibility = View.GONE
                getData(state)
            }
            (parentFragment as HomeFragment).updateNearbyCity()
        } else {
            // No request is made for male users without permission, so the refresh spinner is
            // stopped here; other users load with whatever city is cached.
            refresh_list_nearby_home.isRefreshing = false
            //没有定位权限
            if (UserManager.getInstance().isMale) {
                //男生显示附近page_empty
                mPermissionEmpty?.visibility = View.VISIBLE
                mGotoPermission?.setOnClickListener {
                    EventLogger.logSimpleClick("c_nearby_openloc")
                    showLocationDialog(true)
                }
            } else {
                //女生直接加载数据
                getData(state)
            }
        }
        // Only the initial load asks the parent to update its batch-like button.
        if (state == 0) {
            (parentFragment as HomeFragment).checkBatchLikeButton()
        }
    }

    /**
     * When both stored bounds are -1 the page is returned unfiltered, and setUid is neither
     * checked nor updated. Otherwise, with bounds 20 and 30, an age "25" is kept only if its uid
     * is new, while "31" or an empty age is dropped.
     */
    private fun getSuitableList(list: ArrayList<UserResponse>): ArrayList<UserResponse>? {
        val minAge: Int = UserManager.getInstance().chatFilterState
        val maxAge: Int = UserManager.getInstance().matchFilterState
        if (minAge == -1 && maxAge == -1) {
            return list
        }
        return list.filter {
            if (StringUtils.isNotEmpty(it.age)) {
                val age = it.age
                val proAge = Integer.parseInt(age)
                val isUserAge = minAge <= proAge && proAge <= maxAge
                // setUid.add runs only for users inside the age range, because && skips it
                // otherwise, so a user filtered out by age stays unrecorded.
                return@filter if (isUserAge && setUid.add(it.uid)) true else {
                    MDLog.i("xxxx-->", "重了" + it.uid + "name:" + it.userName)
                    false
                }
            }
            return@filter false
        } as ArrayList<UserResponse>
    }


    /**
     * A reload rebuilds the whole list through reTry rather than only refetching.
     */
    override fun onLoad() {
        reTry()
    }

    override fun onRefresh() {
        getNetData(1)
    }

    override fun onLoadMoreRequested() {
        getData(2)
    }

    /**
     * Scrolls to the top and shows the spinner before refreshing, so the user sees the reload
     * started.
     */
    override fun onSwipeTopAndRefresh() {
        rv_list_nearby_home?.scrollToPosition(0)
        refresh_list_nearby_home.isRefreshing = true
        onRefresh()
    }

    override fun onTabChangedRefresh() {
        if (TimeUtils.isOlderThanThreeMinutes(refreshTime)) {
            onLoad()
        }
    }

    /**
     * Clears the playing flag on the row and redraws it with payload -1; positionPlay is reset
     * only when it is still within the data, otherwise it keeps its value.
     */
    override fun refreshAdapterUIThread() {
        if (positionPlay != -1) {
            if (positionPlay < nearbyListAdapter.data.size) {
                nearbyListAdapter.data[positionPlay].isPlay = 0
                nearbyListAdapter.notifyItemChanged(nearbyListAdapter.headerLayoutCount + positionPlay, -1)
                positionPlay = -1
            }
        }
    }

    /**
     * Order matters: the adapter must exist before intHeaderView adds the header to it and before
     * addListener reads it, and getNetData(0) runs last with everything attached.
     */
    override fun reTry() {
        refreshTime = System.currentTimeMillis()
        val layoutManager = LinearLayoutManager(context)
        // mList is kept and cleared rather than replaced, so the display recorder made in
        // addListener still sees the list it was given.
        if (!::mList.isInitialized) mList = ArrayList() else mList.clear()
        nearbyListAdapter = NearbyListAdapterV2(activity, mList)
        nearbyListAdapter.setLoadMoreView(RecommendLoadMoreView())
        rv_list_nearby_home.layoutManager = layoutManager
        rv_list_nearby_home.removeItemDecoration(stickyItemDecoration)
        rv_list_nearby_home.addItemDecoration(stickyItemDecoration)
        rv_list_nearby_home.adapter = nearbyListAdapter
        refresh_list_nearby_home.setColorSchemeResources(R.color.higame_colorAccent)

        intHeaderView()

        addListener()
        getNetData(0)
    }

    /**
     * Also fills every header view field used by getData, getNetData and the permission flow, so
     * those fields are null until the first reTry.
     */
    private fun intHeaderView() {
        mHeaderView = View.inflate(activity, R.layout.hongniang_match_dynamic_home_list_item, null)
        mDynamicView = mHeaderView.findViewById<View>(R.id.item_matchView) as MatchDynamicHomeView
        mDynamicEmpty = mHeaderView.findViewById(R.id.tv_page_empty_for_home)
        mDynamicEmptyContent = mHeaderView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)
        mDynamicEmptyTip = mHeaderView.findViewById(R.id.tv_empty_tip)
        mPermissionEmpty = mHeaderView.findViewById(R.id.tv_page_empty_for_local_no_permission)
        mGotoPermission = mHeaderView.findViewById(R.id.tv_goto_permission)
        mTvPermission = mHeaderView.findViewById(R.id.tv_empty_permission)
        // The permission prompt text depends on the current user's gender.
        mTvPermission?.setText(if (UserManager.getInstance().isMale) "打开定位权限，就可以看到附近的女生" else "打开定位权限，才能搭讪附近的异性哦")

        mDynamicAddProfile = mHeaderView.findViewById(R.id.lin_need_add_profile)
        mDynamicTvProfile = mHeaderView.findViewById(R.id.tv_profile)
        // Taps on dynamic items open the dating room with the source reported by the strip, after
        // the same fast-click check as list taps.
        mDynamicView?.setOnItemClickListener { roomId, rooMode, logSource ->
            if (FastClickChecker.tryPass()) return@setOnItemClickListener
            EventLogger.logClickWithSource("xqdt001", "from_index")
            activity?.let { it1 -> RoomRouter.gotoDatingRoom(it1, roomId, rooMode, "from_xqdongtai", logSource) }
        }
        nearbyListAdapter.addHeaderView(mHeaderView)
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        mResume = false
        stopAudio()
    }

    /**
     * Resume checks permission again, because it may have changed while the user was in system
     * settings.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        mResume = true
        bannerInts.clear()
        EventLogger.logSimpleClick("custom19")
        if (LocationPermissionHelper.instance().isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Once permission is granted the stored prompt time is set to 0, and
            // isPermissionRequestTimeout counts 0 as expired if permission is later lost.
            if (GiftPrefs.getLong(context, "permission_save_time", -1) != -1L) {
                GiftPrefs.putLong(context, "permission_save_time", 0L)
            }
            // The list reloads only when permission was missing at the last load. If no city is
            // cached, the location is fetched first.
            if (!isHasPermission) {
                if (StringUtils.isNotEmpty(getCityId())) {
                    onLoad()
                } else {
                    UserManager.requestLocationUpdate { onLoad() }
                }
            }
        } else if (isPermissionRequestTimeout()) {
            showLocationDialog(false)
        } else if (!StringUtils.equals("-1", getCityId())) {
            onLoad()
        }
    }

    /**
     * Also stops any call in the parent, then clears the playing row the same way
     * refreshAdapterUIThread does.
     */
    private fun stopAudio() {
        (parentFragment as HomeFragment).stopCallIfNeeded()
        if (positionPlay != -1) {
            if (positionPlay < nearbyListAdapter.data.size) {
                nearbyListAdapter.data[positionPlay].isPlay = 0
                nearbyListAdapter.notifyItemChanged(nearbyListAdapter.headerLayoutCount + positionPlay, -1)
                positionPlay = -1
            }
        }
    }

    /**
     * 权限申请次数限制，约48小时内不允许再次申请
     */
    private fun isPermissionRequestTimeout(): Boolean {
        // 0 and 1 count as expired at once. The default -1 for a missing key gives now + 1, which
        // is above the limit, so a first prompt is always allowed.
        val lastTime = GiftPrefs.getLong(context, "permission_save_time", -1)
        if (lastTime == 1L || lastTime == 0L) {
            return true
        }
        return System.currentTimeMillis() - lastTime >= 172740000L
    }

    /**
     * Special ROMs get their own permission screen; otherwise the app details screen opens. If
     * that throws, the all-apps list is tried, and a second failure is ignored.
     */
    fun openLocationPermission() {
        try {
            if (PermissionChecker.isSpecialRom()) {
                SettingsLauncher.AppUtil.openPermissionSettings(AppEnv.getContext())
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                activity?.startActivity(intent)
            }
        } catch (e2: Exception) {
            try {
                activity?.startActivity(Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))
            } catch (e3: Exception) {
            }
        }
    }

    /**
     * Returns an empty string when the URL has no such query parameter or it is empty.
     */
    private fun parseUrlParams(gotoUrl: String, params: String): String {
        val result = Uri.parse(gotoUrl).getQueryParameter(params)
        return if (StringUtils.isNotEmpty(result)) result!! else ""
    }

    /**
     * The RxPermissions source falls back from the host activity to the fragment and then to the
     * top activity, and the request stops when none is available.
     */
    @SuppressLint("CheckResult")
    private fun requestLocationPermission(state: Int, isUserClick: Boolean) {
        val requestTime = System.currentTimeMillis()
        var rxPermissions: RxPermissions? = if (activity != null) RxPermissions(requireActivity())
        else if (isAdded) RxPermissions(this)
        else null
        if (rxPermissions == null
                && UserManager.getTopActivity() is FragmentActivity) rxPermissions =
                RxPermissions(UserManager.getTopActivity() as FragmentActivity)
        if (rxPermissions == null) {
            return
        }
        if (!rxPermissions.j(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //没权限
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }
        // The request itself is made through the host activity; the ShowPermissionDesc(false)
        // event follows every answer.
        RxPermissions(requireActivity())
                .s(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission ->
                    EventBus.getDefault().post(ShowPermissionDesc(false))
                    // On grant, the location is refreshed first and the header views switch to the
                    // empty state only in its callback, after the parent's city is updated.
                    if (permission.granted) {
                        //用户已同意该权限
                        UserManager.requestLocationUpdate {
                            (parentFragment as HomeFragment).updateNearbyCity()
                            mPermissionEmpty?.visibility = View.GONE
                            mDynamicEmpty?.visibility = View.VISIBLE
                            mDynamicEmptyTip?.visibility = View.GONE
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //拒绝，下次还问我
                        GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                    } else {
                        //(拒绝，下次不要再问我，会被禁止，用户需要手动去打开)
                        isNeedtoChangeLocalTabName = true
                        if (isUserClick) {
                            gotoAppDetailSetting()
                        } else {
                            //用户未操作拒绝系统弹框，弹自定义跳转框
                            val lastTime = GiftPrefs.getLong(context, "permission_save_time", -1)
                            if (lastTime > 0 && System.currentTimeMillis() - requestTime < 200) {
                                showRequestPermissionDialog()
                            }
                        }
                        // Stored after the lastTime check above, so that check sees the previous
                        // prompt's time.
                        GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                    }
                }
    }

    /**
     * Builds RxPermissions with the same fallbacks as requestLocationPermission. Choosing "稍后看看"
     * stores the time and defers later prompts; "允许" goes on to the system request.
     */
    private fun showLocationDialog(isUserClick: Boolean) {
        var rxPermissions: RxPermissions? = if (activity != null) RxPermissions(requireActivity())
        else if (isAdded) RxPermissions(this)
        else null
        if (rxPermissions == null
                && UserManager.getTopActivity() is FragmentActivity) rxPermissions =
                RxPermissions(UserManager.getTopActivity() as FragmentActivity)
        if (rxPermissions == null) {
            return
        }
        if (!rxPermissions.j(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CommonDialogs2.showConfirmDialog(activity, getString(R.string.user_device_info), getString(R.string.permission_desc_location),
                    "允许", "稍后看看", object : CommonDialogs2.OnDialogClickListener {
                override fun negativeClick() {
                    GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                }

                override fun positiveClick() {
                    requestLocationPermission(0, isUserClick)
                }
            })
        }
    }

    /**
     * Uses the fragment's startActivity, unlike openLocationPermission, so it needs the fragment
     * to be attached; any failure falls back to the all-apps list.
     */
    private fun gotoAppDetailSetting() {
        try {
            if (PermissionChecker.isSpecialRom()) {
                SettingsLauncher.AppUtil.openPermissionSettings(AppEnv.getContext())
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                startActivity(intent)
            }
        } catch (e: Exception) {
            gotoInstalledAppList()
        }
    }

    private fun gotoInstalledAppList() {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * A user already followed opens chat directly. Otherwise a loading dialog appears and
     * HeartBeatHelper picks the route: onUnavailable accosts with a gift, onProceed likes with
     * mode 1, and onFreePickupAvailable likes with mode 2.
     */
    @SuppressLint("CheckResult")
    private fun setZan(userResponse: UserResponse?, position: Int) {
        if (userResponse == null) return
        if (ListUtils.isEmpty(nearbyListAdapter.data)) return
        val uid = userResponse.uid
        EventLogger.logStateEvent("c_msg_item_nearby", "", if (userResponse.isNewUser == 1) "1" else "2", "", "", uid)
        if (userResponse.follow) {
            EventLogger.recordClick(nearbyListAdapter.data[position].logInfo, "7-index".replace("index", "" + position), 2)
            turn2Chat(userResponse.uid, userResponse.userName, userResponse.iconUrl, "p_index_new_nearby")
        } else {
            EventLogger.recordClick(nearbyListAdapter.data[position].logInfo, "7-index".replace("index", "" + position), 3)
            EventLogger.collectDeviceInfo("zan")
            LoadingDialogUtil.showLoadingCancelable(context, false)
            // Each callback object receives this fragment and the row position, so it can update
            // that row once the send completes.
            HeartBeatHelper.requestPickUp((activity as AppCompatActivity?)!!, userResponse.uid, object : HeartBeatHelper.HeartBeatCallback {
                override fun onUnavailable() {
                    ChatMessageSender.accostWithGift(activity as AppCompatActivity?, userResponse.uid,
                            userResponse.makerApprove.toString(), userResponse.userName, "" + userResponse.userSex, userResponse.iconUrl,
                            "p_index_new_nearby", "p_index_new_nearby", "NEARBY", false,
                            FollowCallbackBothLike(this@NearbyFragmentV2, position, userResponse)
                    )
                }

                override fun onProceed() {
                    ChatMessageSender.likePeopleFromAccost(activity, userResponse.uid, userResponse.userName, userResponse.userSex.toString(), userResponse.iconUrl,
                            "p_index_new_nearby", "p_index_new_nearby", "NEARBY", false, false, 1,
                            FollowCallbackBounds(this@NearbyFragmentV2, position)
                    )
                }

                override fun onFreePickupAvailable() {
                    ChatMessageSender.likePeopleFromAccost(activity, userResponse.uid, userResponse.userName, userResponse.userSex.toString(), userResponse.iconUrl,
                            "p_index_new_nearby", "p_index_new_nearby", "NEARBY", false, false, 2,
                            FollowCallbackPlain(this@NearbyFragmentV2, position)
                    )
                }
            })
        }
    }

    private fun turn2Chat(uid: String, name: String, avatar: String, innerSourceV2: String) {
        ChatActivity.startChatWithGiftPanel(activity, uid, name, avatar, "msg", "homeTab", innerSourceV2)
    }

    /**
     * The listener receives both the dialog and this fragment.
     */
    private fun showRequestPermissionDialog() {
        val dialog = LocationDialog(activity, "权限申请", "打开地理位置权限，附近的异性在等你")
        dialog.setConfirmText("开启权限")
        dialog.setCancelable(true)
        dialog.setListener(PermissionGrantListener(dialog, this))
        dialog.show()
    }

    /**
     * Hides any loading view, then refreshes with mode 1, so no full-screen loading is shown.
     */
    private fun upDataParams() {
        hideLoading()
        getNetData(1)
    }

    /**
     * Only request code 10011 with RESULT_OK reloads the list.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            upDataParams()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Audio stops only when the page is hidden while it has a parent fragment.
        if (isVisibleToUser || parentFragment == null) {
        } else {
            stopAudio()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans the fragment's whole life, not its view, and is undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        mDisposables.clear()
        // The recorder is bound to this view's list; the next view gets its own in addListener.
        mDisplayRecordUtil = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onMessageEvent(event: RefreshHomeEvent?) {
        if (event == null) {
            return
        }
        when (event.type) {
            1 -> {
                if (StringUtils.isNotEmpty(event.uid)) {
                    if (ListUtils.isNotEmpty(nearbyListAdapter.data)) {
                        for (index in nearbyListAdapter.data.indices) {
                            if (nearbyListAdapter.data[index].uid == event.uid) {
                                nearbyListAdapter.data[index].follow = true
                                // The position adds 1 when any header exists, which matches the
                                // single header added in intHeaderView.
                                nearbyListAdapter.notifyItemChanged(if (nearbyListAdapter.headerLayoutCount > 0) index + 1 else index, -1)
                                return
                            }
                        }
                    }
                }
            }

            0, 2 -> {
            }
            3 -> upDataParams()
            else -> {
            }
        }
    }

    /**
     * The per-user saved bound wins, then the last server bound in chatFilterState, else an empty
     * string; for example a saved value of 22 gives "22" whatever the server sent.
     */
    override fun getMinAge(): String? {
        return if (GiftPrefs.getInt(context, "key_select_age_min" + UserManager.getInstance().uid, -1) != -1) {
            "" + GiftPrefs.getInt(context, "key_select_age_min" + UserManager.getInstance().uid, -1)
        } else if (UserManager.getInstance().chatFilterState != -1) {
            "" + UserManager.getInstance().chatFilterState
        } else ""
    }

    /**
     * Follows the same order as getMinAge, using the saved max key and then matchFilterState.
     */
    override fun getMaxAge(): String? {
        return if (GiftPrefs.getInt(context, "key_select_age_max" + UserManager.getInstance().uid, -1) != -1) {
            "" + GiftPrefs.getInt(context, "key_select_age_max" + UserManager.getInstance().uid, -1)
        } else if (UserManager.getInstance().matchFilterState != -1) {
            "" + UserManager.getInstance().matchFilterState
        } else ""
    }
}
