/*
 * Runs the home recommendation list. It pages users from getHomeListV2 into a RecyclerView whose
 * adapter carries a header of dating-room dynamics, and it routes taps to rooms, profiles, chat or
 * a like flow. onLoad builds mList and the adapter before the header and listeners, then starts
 * the location-permission flow, whose branches lead to getData. getData fetches the header items
 * and calls getNetData, which resets or advances the index/remain cursor and fills setUid so that
 * no uid appears twice. Age bounds come from per-user preferences, falling back to values the
 * server stores in UserManager. positionPlay marks the row whose voice is playing and is cleared
 * when that row scrolls out of view, on pause or when the tab is hidden.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.SelectionConditionNewActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendAdapter
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendFootViewFactory
import com.pelrotia.matchmaker.hongniang.adapter.recommend.RecommendLoadMoreView
import com.pelrotia.matchmaker.hongniang.adapter.recommend.StickyHeaderDecoration
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.permission.LocationPermissionHelper
import com.pelrotia.matchmaker.permission.PermissionCallback
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.SettingsLauncher
import com.pelrotia.matchmaker.util.SlotExposureTracker
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.compat.rom.PermissionChecker

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import kotlinx.android.synthetic.main.fragment_recommend_home_v2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the load-more and swipe-refresh callbacks itself, so the adapter calls
 * onLoadMoreRequested directly and the SwipeRefreshLayout calls onRefresh directly.
 */
open class RecommendFragmentV2 : BaseHomeListFragment(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onLoad. Every listener and request callback dereferences it, so none of them may
     * run before onLoad.
     */
    private lateinit var homeListAdapter: RecommendAdapter

    /**
     * Throws if called before onLoad, because the field is lateinit.
     */
    fun getHomeListAdapter(): RecommendAdapter = homeListAdapter
    /**
     * Holds the location placeholder, when location is missing, followed by the deduplicated
     * users. The adapter and SlotExposureTracker receive this same list at creation, but a refresh
     * hands the adapter a copy, so load-more appends to the adapter and to mList separately.
     */
    private lateinit var mList: ArrayList<HomeUserResponse.UserResponse>
    /**
     * Records which slots were shown while scrolling. It is reset on every refresh, so exposure
     * starts over with the new list.
     */
    private var mDisplayRecordUtil: SlotExposureTracker? = null
    private lateinit var mHeaderView: View
    private var mDynamicView: MatchDynamicHomeView? = null
    private var mDynamicEmpty: View? = null
    private var mDynamicEmptyContent: TextView? = null
    private var mDynamicEmptyTip: TextView? = null
    private var mDynamicAddProfile: LinearLayout? = null
    private var mDynamicTvProfile: TextView? = null
    /**
     * Running sum of -dy from the scroll listener; scrolling down by 30 px lowers it by 30.
     */
    private var totalDy = 0
    /**
     * Data index of the row whose voice is playing, or -1 when none is. Its adapter position is
     * this value plus headerLayoutCount.
     */
    private var positionPlay = -1
    /**
     * Makes getDynamicData log p_index_finish only for the first response that carries infos.
     */
    private var isFirst = true
    private var isRefreshforLog = false
    /**
     * Paging cursor sent as "index". It is zeroed on refresh and replaced by the server's index
     * after each successful page.
     */
    private var index = 0
    /**
     * The server's remain from the last page. It starts at 1 so the first load-more is allowed; a
     * value of 0 stops getNetData(2) before any request is sent.
     */
    private var remain = 1
    private var mResume = false
    /**
     * Location grant captured at the last getData. onFragmentResume compares it with the current
     * grant to reload once location becomes available.
     */
    private var isHasPermission = false
    /**
     * Time of the last full load. onTabChangedRefresh reloads only when TimeUtils.isTimeout
     * reports this time as expired.
     */
    private var refreshTime = 0L
    private val bannerInts = ArrayList<Int>()

    /**
     * Uids already placed in the list. It is cleared on refresh and filled during dedup and by
     * getSuitableList, so a user returned again by a later page is dropped.
     */
    private val setUid = HashSet<String> ()

    /**
     * Added to the list in onLoad and removed by the locationBean getter once fine location is
     * granted.
     */
    private val stickyItemDecoration = StickyHeaderDecoration()

    /**
     * Must run after the adapter, mList and the header exist, because it binds listeners to the
     * adapter and builds SlotExposureTracker over mList.
     */
    private fun initListeners() {
        refresh_list_recommend_home.setOnRefreshListener(this)

        homeListAdapter.setClickListener(object : RecommendAdapter.ItemActionListener{
            override fun onItemClick(i: Int) {
                // A true result from ClickThrottle.tryPass drops the tap, which limits rapid
                // repeated taps.
                if (ClickThrottle.tryPass()) return
                if (ListUtils.isNotEmpty(homeListAdapter.data)) {
                    // Ignores positions at or past the data size; with 3 rows, i = 3 returns.
                    if (homeListAdapter.data.size <= i) {
                        return
                    }
                    // itemType 1 is the placeholder built by locationBean, which has no user
                    // behind it.
                    if (homeListAdapter.data[i].itemType == 1) return
                    EventLogger.logStateEvent(
                        "c_item_new_recommend",  "",
                        if (homeListAdapter.data[i].isNewUser == 1) "1" else "2",
                        "",
                        "",
                        homeListAdapter.data[i].uid
                    )
                    // Rows with a room id open the dating room and other rows open the profile.
                    // The slot string replaces "index" with the position, so i = 5 gives "1-5".
                    // The last recordClick argument is 4 for rooms and 1 for profiles.
                    if (RoomStyleBinder.hasText(homeListAdapter.data[i].roomid)) {
                        EventLogger.logClickWithSource("c_index_tuijian_room", if (homeListAdapter.data[i].fixRecommend) "1" else "0")
                        EventLogger.recordClick(
                            homeListAdapter.data[i].logInfo, "1-index".replace(
                                "index",
                                "" + i,
                                false
                            ), 4
                        )
                        activity?.let {
                            // Uses source p_index for fixed recommendations and p_index01
                            // otherwise, matching the 1/0 logged just above.
                            RoomRouter.gotoDatingRoom(
                                it,
                                homeListAdapter.data[i].roomid,
                                homeListAdapter.data[i].roomMode,
                                if (homeListAdapter.data[i].fixRecommend) "p_index" else "p_index01",
                                "1-index".replace("index", "" + i, false)
                            )
                        }
                    } else {
                        EventLogger.recordClick(
                            homeListAdapter.data[i].logInfo, "1-index".replace(
                                "index",
                                "" + i,
                                false
                            ), 1
                        )
                        PersonProfilerActivity.launchWithSource(context, homeListAdapter.data[i].uid, 24, "p_index")
                    }
                }
            }

            // Builds the real-person dialog from the row's name, sex, uid and avatar. activity!!
            // requires the fragment to be attached when the tap arrives.
            override fun onRealPersonClick(i: Int) {
                RealPersonDialogFragment.newInstance(
                    homeListAdapter.data[i].userName,
                    "${homeListAdapter.data[i].userSex}",
                    homeListAdapter.data[i].uid,
                    homeListAdapter.data[i].iconUrl
                ).showDialog(activity!!.supportFragmentManager)
            }

            // Takes the same row data as onRealPersonClick but shows RealNameFragment instead.
            override fun onAvatarClick(i: Int) {
                val fragment = RealNameFragment.newInstance(
                    homeListAdapter.data[i].userName,
                    "${homeListAdapter.data[i].userSex}",
                    homeListAdapter.data[i].uid,
                    homeListAdapter.data[i].iconUrl
                )
                fragment.showDialog(activity!!.supportFragmentManager)
            }

            override fun onOnlineIconClick(i: Int) {
                if (ClickThrottle.tryPass()) return
                if (ListUtils.isNotEmpty(homeListAdapter.data)) {
                    if (homeListAdapter.data.size <= i)  return
                    // Passes the data index, which setZan uses both to read logInfo and as the
                    // slot number.
                    setZan(homeListAdapter.data[i], i)
                }
            }
        })
        // Binding to the RecyclerView makes the adapter call onLoadMoreRequested when the list
        // nears its end.
        homeListAdapter.setOnLoadMoreListener(this, rv_list_recommend_home)
        homeListAdapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                // Tapping the location row logs the event and opens the app's settings page, where
                // location can be granted.
                com.pelrotia.xintian.R.id.tv_location -> {
                    EventLogger.logSimpleClick("c_recommend_top_openloc")
                    openAppSettings()
                }

            }
        }


        // The tracker holds mList itself, so it sees the later clears and appends made on mList.
        mDisplayRecordUtil = SlotExposureTracker(rv_list_recommend_home, mList, "111-index")
        mDisplayRecordUtil?.bindScrollListener()

        // 正在播放的条目滑出可见区域时停止播放
        rv_list_recommend_home.addOnScrollListener(object :  RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy -= dy
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem = layoutManager.findLastVisibleItemPosition() //拿到最后一个可见Item的位置
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val totalItemCount = layoutManager.childCount
                    if (positionPlay != -1) { //当列表已经发生滑动，且audioPosition不为空
                        // Playback continues while the playing row's adapter position lies between
                        // the first visible position and firstVisibleItem, which holds the last
                        // visible position. For example, positionPlay 3 with one header is
                        // position 4: a visible range of 5..9 stops playback, while 2..8 keeps it.
                        if (positionPlay + homeListAdapter.headerLayoutCount >= findFirstVisibleItemPosition && positionPlay + homeListAdapter.headerLayoutCount <= firstVisibleItem ) {
                            return
                        }
                        stopAudio()
                    }
                }
            }
        })
    }

    /**
     * Views are set up in onLoad; this hook stays empty.
     */
    override fun initViews(view: View?) {
    }

    override fun getLayout(): Int {
        return R.layout.fragment_recommend_home_v2
    }

    @SuppressLint("CheckResult")
    private fun getNetData(type: Int) {//0 refresh 1 onSwipetorefresh   2loadMore
        // Loads only while nested in a parent fragment. A HomeFragment parent is first told to
        // stop any call.
        if (parentFragment == null) return
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).stopCallIfNeeded()
        }
        // Only the first load (type 0) shows the loading view. Swipe refresh relies on the
        // spinner, and load-more relies on the adapter's footer.
        if (type == 0) showLoading()
        // Any refresh restarts paging at index 0 and marks the request as a refresh for logging.
        if (type != 2) {
            index = 0
            isRefreshforLog = true
        } else {
            isRefreshforLog = false
        }
        if (type == 2) {
            // Once the server has reported no remaining users, load-more stops here without a
            // request and without calling loadMoreComplete.
            if (remain == 0) {
                return
            }
        }
        val map = HashMap<String, Any>()
        map["index"] = index
        // Page size is fixed at 20. Age bounds are sent as strings, "" when neither preferences
        // nor UserManager hold one.
        map["size"] = 20
        map["minAge"] = getMinAge() as String
        map["maxAge"] = getMaxAge() as String
        map["online"] = "0"
        // Reads the real-only flag from a per-user preference key and sends it as "1" or "0".
        map["real"] = if (GiftPrefs.getBoolean(
                context,
                "key_select_age_only_real" + UserManager.getInstance().uid,
                false
            )
        ) "1" else "0"
        ApiHelper.getApiService().getHomeListV2(map).compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                when (type) {
                    0, 1 -> {
                        // Footers are removed and setUid is cleared before rebuilding, so a
                        // refresh starts with no end-of-list footer and no remembered uids.
                        homeListAdapter.removeAllFooterView()
                        setUid.clear()
                        hideLoading()
                        refresh_list_recommend_home?.isRefreshing = false
                        mDisplayRecordUtil!!.reset()
                        if (it != null) {
                            dismissLoading()
                            // An empty page shows the header's empty view, clears mList and
                            // disables load-more. No location placeholder is added in this case.
                            if (ListUtils.isEmpty(it.infos)) {
                                mDynamicEmpty!!.visibility = View.VISIBLE
                                mList.clear()
                                homeListAdapter.setNewData(it.infos)
                                homeListAdapter.setEnableLoadMore(false)
                            } else {
                                mDynamicEmpty!!.visibility = View.GONE
                                // Stores the cursor the server returned, so the next load-more
                                // continues from it.
                                remain = it.remain
                                index = (it.index)
                                mList.clear()


                                // locationBean is evaluated again here. Without fine location it
                                // yields a placeholder row that goes first; with location it
                                // removes the sticky decoration and adds nothing.
                                val bean = locationBean
                                bean?.let {
                                    mList.add(it)
                                }
                                mList.addAll(it.infos)

                                // Keeps the first row for each uid, so infos with uids A, B, A
                                // leave placeholder, A, B. The placeholder's uid also goes through
                                // setUid.
                                val iterator = mList.iterator()
                                while (iterator.hasNext()) {
                                    if (!setUid.add(iterator.next().uid)) {
                                        iterator.remove()
                                    }
                                }
                                // The adapter receives a copy of the deduplicated mList, so the
                                // visible rows match mList and the placeholder stays the first row.
                                homeListAdapter?.setNewData(ArrayList(mList))
                            }
                            // Saves the server's age bounds in UserManager. getMinAge and
                            // getMaxAge fall back to these values, and getSuitableList filters
                            // load-more pages with them; provinceId goes to friendFilterState.
                            UserManager.getInstance().chatFilterState = it.minAge
                            UserManager.getInstance().friendFilterState = it.provinceId
                            UserManager.getInstance().matchFilterState = it.maxAge
                            if (parentFragment is HomeFragment) {
                                (parentFragment as HomeFragment).resetRecommendCity()
                            }
                        } else {
                            // A null body on refresh shows an error tip instead of clearing the
                            // list.
                            showErrorTip(refresh_list_recommend_home, "当前网络异常，请检查网络连接")
                        }
                    }
                    // A null or empty load-more page changes nothing. Otherwise the page passes
                    // through getSuitableList and is appended to both the adapter and mList.
                    2 -> if (it != null && it.infos.size > 0) {
                        remain = it.remain
                        index = it.index
                        val list = getSuitableList(it.infos)
                        if (ListUtils.isNotEmpty(list)) {
                            homeListAdapter?.addData(list)
                            mList.addAll(list)
                        }
                    }
                    else -> {}
                }
                // remain 0 ends paging. If rows exist, a footer is added whose button leads to
                // onSelectConditionClick; otherwise the adapter is told the page finished.
                if (it != null && it.remain == 0) {
                    homeListAdapter.loadMoreEnd()
                    if (ListUtils.isNotEmpty(homeListAdapter.data)) homeListAdapter.addFooterView(RecommendFootViewFactory.createFootView(context, "修改筛选条件，可以查看更多人哦",  "去设置") { i, s -> onSelectConditionClick(i, s) } )
                } else {
                    homeListAdapter.loadMoreComplete()
                }
            }, { throwable: Throwable? ->
                when (type) {
                    // Failures are handled per type: the first load shows an error view, a swipe
                    // refresh only stops the spinner, and load-more marks itself failed in the
                    // adapter.
                    0 -> {
                        hideLoading()
                        showErrorView(refresh_list_recommend_home)
                    }
                    1 -> refresh_list_recommend_home?.isRefreshing = false
                    2 -> homeListAdapter.loadMoreFail()
                    else->{}
                }
            })
    }


    //首页列表的重新设置筛选条件
    private fun onSelectConditionClick(i: Int, s: String) {
        // Both bounds must be present because they are parsed with toInt. Request code 10011
        // brings the result back to onActivityResultReceived, which reloads with the new filters.
        if (StringUtils.isEmpty(getMinAge()) || StringUtils.isEmpty(
                getMaxAge()
            )
        ) {
            return
        }
        EventLogger.logSimpleClick("c_recommend_null")
        activity?.let {
            SelectionConditionNewActivity.start(
                it,
                10011,
                getMinAge()!!.toInt(),
                getMaxAge()!!.toInt()
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun getDynamicData() {
        // Fetches up to 20 dating-room dynamics for the header. Errors are swallowed, so the
        // header keeps its previous state.
        ApiHelper.getApiService().getDynamic ("datingDynamics", 1, 0, 20)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers()).subscribe({
                    if (it?.infos != null && isFirst) {
                        EventLogger.logRoomCount ("p_index_finish", (it.infos?.size?: 0).toString())
                        isFirst = false
                    }
                    // Shows the header strip only when items came back and hides it otherwise.
                    if (it != null && ListUtils.isNotEmpty(it.infos)) {
                        mDynamicView!!.bindDynamicItems(it.infos, it.index, it.remain, true)
                        mDynamicView!!.visibility = View.VISIBLE
                    } else {
                        mDynamicView!!.visibility = View.GONE
                    }
                }) { throwable: Throwable? -> }
    }
    /**
     * Getter with a side effect: each read checks the fine-location grant and, when it is granted,
     * detaches the sticky header decoration from the list.
     */
    private val locationBean: HomeUserResponse.UserResponse?
        get() {
            return if (!LocationPermissionHelper.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                val bean =HomeUserResponse.UserResponse()
                bean.itemType = 1
                bean
            } else {
                rv_list_recommend_home.removeItemDecoration(stickyItemDecoration)
                null
            }
        }

    @SuppressLint("CheckResult")
    private fun getData(type: Int) {
        // Only full reloads update refreshTime. Load-more calls getNetData directly and leaves
        // refreshTime unchanged.
        if (type == 0 || type == 1) refreshTime = System.currentTimeMillis()
        getDynamicData()
        // Records the grant before the list request, so onFragmentResume can notice a later grant.
        isHasPermission = LocationPermissionHelper.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        getNetData(type)
        // Only type 0 asks a HomeFragment parent to check its batch-like button.
        if (type == 0) {
            if (parentFragment is HomeFragment) {
                (parentFragment as HomeFragment).checkBatchLikeButton ()
            }
        }
    }


    /**
     * Filters a load-more page by the age bounds in UserManager and by setUid. With bounds 25..30,
     * ages "28" and "31" keep only the 28-year-old; a uid already shown is dropped, and rows with
     * an empty age are skipped. When both bounds are -1 the page is returned unchanged and setUid
     * is not updated.
     */
    private fun getSuitableList(oldListData: ArrayList<HomeUserResponse.UserResponse>): ArrayList<HomeUserResponse.UserResponse> {
        // 按保存的年龄范围筛选，并去掉已展示过的用户
        val min: Int = UserManager.getInstance().chatFilterState
        val max: Int = UserManager.getInstance().matchFilterState
        val listNew = ArrayList<HomeUserResponse.UserResponse>()
        if (min == -1 && max == -1) {
            return oldListData
        }
        for (userResponse in oldListData) {
            if (StringUtils.isNotEmpty(userResponse.age)) {
                var isSuitable = false
                val age = userResponse.age.toInt()
                if (min <= age && age <= max) {
                    isSuitable = true
                }
                if (isSuitable && setUid.add(userResponse.uid)) {
                    listNew.add(userResponse)
                }
            }
        }
        return listNew
    }

    private fun intHeaderView() {

        // Adding this header makes headerLayoutCount nonzero, which is why adapter positions
        // elsewhere add it to data indices.
        mHeaderView = View.inflate(activity, R.layout.hongniang_match_dynamic_home_list_item, null)

        mDynamicView = mHeaderView.findViewById<View>(R.id.item_matchView) as MatchDynamicHomeView

        //返回空数据显示的view
        mDynamicEmpty = mHeaderView.findViewById(R.id.tv_page_empty_for_home)
        mDynamicEmptyContent = mHeaderView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)
        mDynamicEmptyTip = mHeaderView.findViewById(R.id.tv_empty_tip)
        mDynamicAddProfile = mHeaderView.findViewById(R.id.lin_need_add_profile)
        mDynamicTvProfile = mHeaderView.findViewById(R.id.tv_profile)

        // Header item taps are throttled like list taps and open the room with source
        // from_xqdongtai.
        mDynamicView?.setOnItemClickListener { roomId, roomMode, position ->
            if (ClickThrottle.tryPass()) return@setOnItemClickListener
            EventLogger.logClickWithSource("xqdt001", "from_index")
            activity?.let {
                RoomRouter.gotoDatingRoom(it,roomId, roomMode, "from_xqdongtai", position)
            }
        }

        homeListAdapter.addHeaderView(mHeaderView)

        mDynamicEmptyTip?.visibility =  View.VISIBLE
    }

    /**
     * Prefers the per-user preference, then UserManager.matchFilterState, then "". For example,
     * preference -1 with state 35 gives "35". It never returns null.
     */
    override fun getMaxAge(): String? {
        val localMaxAge = GiftPrefs.getInt(context, "key_select_age_max" + UserManager.getInstance().uid, -1)
        if (localMaxAge != -1) return localMaxAge.toString() + ""
        return if (UserManager.getInstance().matchFilterState != -1) UserManager.getInstance().matchFilterState.toString() + "" else ""
    }

    /**
     * Follows the same order as getMaxAge, using the min preference key and chatFilterState.
     */
    override fun getMinAge(): String? {
        val localMinAge = GiftPrefs.getInt(context, "key_select_age_min" + UserManager.getInstance().uid, -1)
        if (localMinAge != -1) return localMinAge.toString() + ""
        return if (UserManager.getInstance().chatFilterState != -1) UserManager.getInstance().chatFilterState.toString() + "" else ""
    }


    private fun isPermissionRequestTimeout(): Boolean {
        val save_time =
            GiftPrefs.getLong(context, "permission_save_time", -1L)
        // True when the stored time is 0 or 1, or when at least 172740000 ms have passed since it.
        // A missing key reads as -1, which also passes the elapsed-time test.
        return save_time == 1L || save_time == 0L || System.currentTimeMillis() - save_time >= 172740000L
    }

    fun openAppSettings() {
        // When PermissionChecker requires a custom page, SettingsLauncher opens it; otherwise the
        // standard app-details screen for this package opens. An exception falls back to the
        // all-apps settings list, and a second failure is ignored.
        try {
            if (PermissionChecker.needsCustomPermissionPage()) {
                SettingsLauncher.AppUtil.openPermissionPage(AppEnv.getContext())
            } else {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                intent.data = uri
                activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            try {
                activity?.startActivity(Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"))
            } catch (e1: Exception) {
                // ignore
            }
        }
    }

    private fun parseUrlParams(gotoUrl: String, params: String): String? {
        // Returns "" when the parameter is absent or empty, so the result is never null despite
        // the nullable type.
        val queryParameter = Uri.parse(gotoUrl).getQueryParameter(params)
        return if (!StringUtils.isNotEmpty(queryParameter)) "" else queryParameter
    }

    @SuppressLint("CheckResult")
    private fun requestLocationPermission() {
        // The start time lets the denial branch recognise an answer that came back almost at once.
        val requestTime = System.currentTimeMillis()
        val rxPermissions = RxPermissions(this)
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // While location is not granted and the wait window is still open, the list loads
            // without asking. Once the window has passed, a description banner is posted before
            // the system prompt.
            if (!isPermissionRequestTimeout()) {
                getData(0)
                return
            }
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }
        // requestEach also runs when location is already granted and then reports granted, so this
        // one path covers every start. Each result clears the description banner.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { permission ->
            EventBus.getDefault().post(ShowPermissionDesc(false))
            if (permission.granted) {
                isHasPermission = true
                // Refreshes the location before loading, so the first page can use it.
                UserManager.requestLocationUpdate { getData(0) }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // A denial that may be asked again stores the time, which keeps
                // isPermissionRequestTimeout false until the wait has passed.
                GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                getData(0)
            } else {
                // 请求几乎立即返回说明之前已被永久拒绝，引导去设置页开启
                if (GiftPrefs.getLong(context, "permission_save_time", -1L) > 0L
                    && System.currentTimeMillis() - requestTime < 200L) {
                    showLocationDialog()
                }
                // Every denial stores the time and still loads the list.
                GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                getData(0)
            }
            // The phone-state prompt follows half a second after any location result.
            refresh_list_recommend_home.postDelayed({ showPhoneDialog() }, 500L)
        }
    }

    private fun requestPhonePermission() {
        // Prefers the host activity, then the fragment, then UserManager's top activity. With none
        // available it gives up.
        var rxPermissions: RxPermissions? = if (activity != null) {
            RxPermissions(requireActivity())
        } else if (isAdded) {
            RxPermissions(this)
        } else {
            null
        }
        if (rxPermissions == null && UserManager.getTopActivity() is FragmentActivity) {
            rxPermissions = RxPermissions(UserManager.getTopActivity() as FragmentActivity)
        }
        if (rxPermissions == null) {
            return
        }
        if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            // The key defaults to 0, so the first check sees a very large elapsed time and passes.
            // A request 47 hours after the last one is skipped, and a stored count of 2 blocks any
            // further request.
            val lastRequestTime = GiftPrefs.getLong(activity, "is_first_long", 0L)
            val seconds = (System.currentTimeMillis() - lastRequestTime) / 1000
            // 距上次申请至少 48 小时，且最多申请两次
            val isOverInterval = seconds / 60 / 60 / 48 >= 1L
            val requestCount = GiftPrefs.getInt(activity, "is_first_int", 0)
            if (isOverInterval && requestCount < 2) {
                // Time and count are saved before the prompt, so a dismissed prompt still uses up
                // one attempt.
                GiftPrefs.putLong(activity, "is_first_long", System.currentTimeMillis())
                GiftPrefs.putInt(activity, "is_first_int", requestCount + 1)
                EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_PHONE))
                rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe {
                    EventBus.getDefault().post(ShowPermissionDesc(false))
                }
            }
        }
    }

    private fun checkLocationPermission() {
        // Loading goes through the permission flow, which asks for location only while it is not
        // granted and ends every outcome by loading data.
        requestLocationPermission()
    }

    private fun showPhoneDialog() {
        // Resolves RxPermissions in the same order as requestPhonePermission.
        var rxPermissions: RxPermissions? = if (activity != null) {
            RxPermissions(requireActivity())
        } else if (isAdded) {
            RxPermissions(this)
        } else {
            null
        }
        if (rxPermissions == null && UserManager.getTopActivity() is FragmentActivity) {
            rxPermissions = RxPermissions(UserManager.getTopActivity() as FragmentActivity)
        }
        if (rxPermissions == null) {
            return
        }
        // Shown only while phone state is not granted. Accepting goes through
        // requestPhonePermission's interval and count limits. Declining stores
        // permission_save_time, the same key the location wait window reads.
        if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            CommonDialogs2.showConfirmDialog(activity, getString(R.string.user_device_info), getString(R.string.permission_desc_phone),
                "\u5141\u8bb8", "\u7a0d\u540e\u770b\u770b", object : CommonDialogs2.OnDialogClickListener {
                    override fun negativeClick() {
                        GiftPrefs.putLong(context, "permission_save_time", System.currentTimeMillis())
                    }

                    override fun positiveClick() {
                        requestPhonePermission()
                    }
                })
        }
    }

    private fun showLocationDialog() {
        // Reached only from the quick-denial branch. Confirming dismisses the dialog and opens app
        // settings through LocationPermissionCallback.
        val dialog = LocationDialog(activity, "\u6743\u9650\u7533\u8bf7",
            "\u6253\u5f00\u5730\u7406\u4f4d\u7f6e\u6743\u9650\uff0c\u9644\u8fd1\u7684\u5f02\u6027\u5728\u7b49\u4f60")
        dialog.setConfirmText("\u5f00\u542f\u6743\u9650")
        dialog.setCancelable(true)
        dialog.setPermissionCallback(LocationPermissionCallback(dialog, this))
        dialog.show()
    }

    private fun turn2Chat(uid: String, name: String, avatar: String, innerSourceV2: String) {
        // Opens chat with the gift panel, using source msg and homeTab.
        ChatActivity.startChatWithGiftPanel(activity, uid, name, avatar, "msg", "homeTab", innerSourceV2)
    }

    /**
     * Marks the fragment inactive and stops any voice playback.
     */
    override fun onFragmentPause() {
        MDLog.i("homefragment-->", "onFragmentPause")
        super.onFragmentPause()
        mResume = false
        stopAudio()
    }


    @SuppressLint("CheckResult")
    override fun onFragmentResume() {
        super.onFragmentResume()
        mResume = true
        bannerInts.clear()
        EventLogger.logSimpleClick("custom80")

        //位置权限打开时调用，请求数据
        if (LocationPermissionHelper.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Location is granted now, so a stored prompt time is reset to 0, which
            // isPermissionRequestTimeout treats as expired.
            if (GiftPrefs.getLong(context, "permission_save_time", -1L) != -1L) {
                GiftPrefs.putLong(context, "permission_save_time", 0L)
            }
            // If the last load ran without location, a location update triggers a full reload
            // through onLocationLoaded.
            if (!isHasPermission) {
                UserManager.requestLocationUpdate{
                    onLocationLoaded(it)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the tab stops playback only when the fragment is nested in a parent.
        if (!isVisibleToUser) {
            if (parentFragment != null) {
                stopAudio()
            }
        }
        MDLog.i("homefragment-->", "isVisibleToUser:$isVisibleToUser")

    }

    private fun onLocationLoaded(response: LocationResponse?) {
        // Ignores the response; any location result simply reloads.
        reloadData()
    }

    override fun reloadData() {
        getData (0)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // 10011 is the request code onSelectConditionClick uses to start the filter screen.
        if (requestCode == 10011) {
            if (resultCode == Activity.RESULT_OK) {
                upDataParams()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from creation until onDestroy, so RefreshHomeEvent arrives even while the
        // fragment is paused.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMoreRequested() {
        getNetData(2)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onMessageEvent(event: RefreshHomeEvent?) {
        // Type 1 marks the matching row as followed and redraws it; with a header, data index 2 is
        // redrawn at adapter position 3. Type 3 reloads with the saved filters, and other types
        // are ignored.
        when (event?.type) {
            1 ->
                if (StringUtils.isNotEmpty(event?.uid)) {
                    if (ListUtils.isNotEmpty(homeListAdapter.data)) {
                        for (i in homeListAdapter.data.indices) {
                            if (homeListAdapter.data[i].uid == event?.uid) {
                                homeListAdapter.data[i].follow = true
                                homeListAdapter.notifyItemChanged(if (homeListAdapter.headerLayoutCount > 0) i + 1 else i, -1)
                                break
                            }
                        }
                    }
                }
            3 ->
                upDataParams()
            else -> {}
        }

    }
    override fun onRefresh() {
        // Type 1 keeps the current rows visible until the response replaces them.
        getData(1)
    }

    /**
     * Order matters: mList and the adapter must exist before intHeaderView adds the header and
     * initListeners binds to them. checkLocationPermission comes last because it starts the first
     * load.
     */
    override fun onLoad() {
        refreshTime = System.currentTimeMillis()
        val manager = LinearLayoutManager(context)
        mList = ArrayList()
        homeListAdapter = RecommendAdapter(activity, mList)
        homeListAdapter.setLoadMoreView(RecommendLoadMoreView())
        rv_list_recommend_home.layoutManager = manager
        rv_list_recommend_home.addItemDecoration(stickyItemDecoration)
        rv_list_recommend_home.adapter = homeListAdapter
        refresh_list_recommend_home.setColorSchemeResources(R.color.higame_colorAccent)
        intHeaderView()
        initListeners()
        checkLocationPermission()
    }

    override fun onSwipeTopAndRefresh() {
        // Scrolls to the top and shows the spinner, then refreshes as if swiped.
        rv_list_recommend_home?.scrollToPosition(0)
        refresh_list_recommend_home.isRefreshing = true
        onRefresh()
    }

    override fun onTabChangedRefresh() {
        // Reloads only when refreshTime has expired according to TimeUtils.isTimeout.
        if (TimeUtils.isTimeout(refreshTime)) {
            reloadData()
        }
    }

    /**
     * 更新筛选条件参数
     */
    fun upDataParams() {
        // Redraws the current rows, reloads as a swipe refresh and updates the parent's city label
        // from the per-user address preference. Any exception is printed and swallowed.
        try {
            dismissLoading()
            homeListAdapter.notifyDataSetChanged()
            getData(1)
            if (parentFragment is HomeFragment) {
                (parentFragment as HomeFragment).setRecommendCity(
                    GiftPrefs.getString(context, "key_select_address" + UserManager.getInstance().uid, "全国")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun stopAudio() {
        // Resets the playing row's isPlay to 0, redraws it at its adapter position and clears
        // positionPlay. An out-of-range positionPlay is left unchanged. Unlike stopAudioPlayback,
        // it also asks a HomeFragment parent to stop any call.
        if (positionPlay != -1) {
            if (positionPlay < homeListAdapter.data.size) {
                homeListAdapter.data[positionPlay].isPlay = 0
                homeListAdapter.notifyItemChanged(positionPlay + homeListAdapter.headerLayoutCount, -1)
                positionPlay = -1
            }
        }
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).stopCallIfNeeded()
        }
    }

    override fun stopAudioPlayback() {
        // 关闭rv里的语音播放
        if (positionPlay != -1) {
                if (positionPlay < homeListAdapter.data.size) {
                    homeListAdapter.data[positionPlay].isPlay = 0
                    homeListAdapter.notifyItemChanged(positionPlay + homeListAdapter.headerLayoutCount, -1)
                    positionPlay = -1
                }
        }
    }

    @SuppressLint("CheckResult")
    private fun setZan(b: HomeUserResponse.UserResponse?, c: Int) {
        if (b == null) return
        if (ListUtils.isEmpty(homeListAdapter.data)) return
        EventLogger.logStateEvent(
            "c_msg_item_new_recommend", "",
            if (b.isNewUser == 1) "1" else "2",
            "",
            "",
            b.uid
        )

        // Followed users go straight to chat, and the rest start a like flow. The last recordClick
        // argument is 2 for chat and 3 for like.
        if (b.follow == true) {
            EventLogger.recordClick(homeListAdapter.data.get(c).logInfo, "1-index".replace("index", "" + c, false), 2)
            turn2Chat(b.uid, b.userName, b.iconUrl, "p_index_newrec")
        } else {
            EventLogger.recordClick(homeListAdapter.data.get(c).logInfo, "1-index".replace("index", "" + c, false), 3)
            EventLogger.collectDeviceInfo("zan")

            // The loading dialog is shown before HeartBeatHelper answers. Its answer picks one of
            // three ChatMessageSender calls, each of which receives the row index c with its
            // callback.
            LoadingDialog.showLoadingCancelable(activity, false)
            HeartBeatHelper.requestPickUp(activity as AppCompatActivity, b.uid, object : HeartBeatHelper.HeartBeatCallback {
                override fun onUnavailable() {
                    ChatMessageSender.accostWithGift(getActivity() as AppCompatActivity?,  b.uid, b.makerApprove.toString(), b.userName, ""+b.userSex, b.iconUrl, "p_index_newrec", "p_index_newrec" , "RECOMMEND",  false, FollowMatchCallback(this@RecommendFragmentV2, c, b));
                }

                override fun onProceed() {
                    ChatMessageSender.likePeopleFromAccost(getActivity(), b.uid,
                        b.userName, b.userSex.toString(), b.iconUrl, "p_index_newrec", "p_index_newrec","RECOMMEND", false, false, 1, FollowRequestBoundsCallback(this@RecommendFragmentV2, c))
                }

                override fun onFreePickupAvailable() {
                    ChatMessageSender.likePeopleFromAccost(getActivity(), b.uid,
                        b.userName, b.userSex.toString(), b.iconUrl, "p_index_newrec", "p_index_newrec","RECOMMEND", false, false, 2, FollowRequestCallback(this@RecommendFragmentV2, c))
                }
            })
        }
    }

    /**
     * Cancel only dismisses the dialog; success dismisses it and opens the app settings through
     * the fragment.
     */
    private class LocationPermissionCallback(private val dialog: LocationDialog, private val recommendFragmentV2: RecommendFragmentV2): PermissionCallback {
        override fun onCancel() {
            dialog.dismiss()
        }
        override fun onSuccess() {
            dialog.dismiss()
            recommendFragmentV2.openAppSettings()
        }
    }


}
