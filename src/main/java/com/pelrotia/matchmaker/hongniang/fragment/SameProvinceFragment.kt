/*
 * Runs the home screen's same-province tab: a list of recommended users in the viewer's province,
 * under a header that holds a dynamic-feed view, a banner and empty or no-permission states. Every
 * load goes through loadData, which first refreshes the header feed and then checks location
 * permission. With permission it asks the server for a page of same-province users; without it, it
 * shows a prompt and a button that starts the permission request. An integer action selects the
 * kind of load: 0 for the first load or retry, 1 for pull-to-refresh, 2 for load-more, and the
 * server's index and remain fields drive paging. Play state, follow state and item refreshes
 * change the adapter's rows in place, and the parent is assumed to be HomeFragment, which receives
 * playback, label and like-button calls.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.utils.preference.SpHelper
import com.talvetra.framework.utils.ScreenUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppContext
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.DynamicResponse
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent
import com.pelrotia.matchmaker.framework.baseview.HnBaseFragment
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.adapter.ProvinceListAdapter
import com.pelrotia.matchmaker.hongniang.chat.ChatNotifier
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.utils.ActionHelper
import com.pelrotia.matchmaker.hongniang.utils.LoginHelper
import com.pelrotia.matchmaker.hongniang.utils.RoomHelper
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.PermissionDialog
import com.pelrotia.matchmaker.permission.PermissionManager
import com.pelrotia.matchmaker.router.helper.GotoHelper
import com.pelrotia.matchmaker.system.rom.DeviceInfo
import com.pelrotia.matchmaker.util.Analytics
import com.pelrotia.matchmaker.util.ClickUtil
import com.pelrotia.matchmaker.util.CollectionUtils
import com.pelrotia.matchmaker.util.ImpressionTracker
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.util.UrlUtils
import com.pelrotia.matchmaker.util.launcher.ActivityLauncher
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.banner.Banner
import com.pelrotia.matchmaker.bean.PermissionType

import kotlinx.android.synthetic.main.fragment_province_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description :同省-的fragment页面
 */
open class SameProvinceFragment : HnBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    lateinit var provinceListAdapter: ProvinceListAdapter
    private var impressionTracker: ImpressionTracker? = null
    /**
     * The list instance created in onLoad and also handed to the ImpressionTracker, so it is
     * refilled in place rather than replaced; a refresh rebuilds it and load-more appends only
     * filtered users to it.
     */
    private lateinit var userList: ArrayList<HomeUserResponse.UserResponse>
    private lateinit var headerView: View
    private var dynamicView: MatchDynamicHomeView? = null
    private var bannerParent: FrameLayout? = null
    private var dynamicEmpty: View? = null
    private var dynamicEmptyContent: TextView? = null
    private var dynamicEmptyTip: TextView? = null
    private var permissionEmpty: View? = null
    private var dynamicAddProfile: LinearLayout? = null
    private var dynamicTvProfile: TextView? = null
    private var gotoPermission: TextView? = null
    private var tvPermission: TextView? = null
    /**
     * Set when location permission is denied without a rationale, so the next loadData that finds
     * permission granted fetches a fresh location before loading the list, then clears the flag.
     */
    private var needRequestLocation = false
    /**
     * Running negative sum of vertical scroll deltas; its absolute value estimates how far the
     * list has scrolled from the top, which gates banner exposure logging.
     */
    private var totalDy = 0
    /**
     * Server-supplied page cursor: reset to 0 on loads other than load-more and replaced by
     * response.index after every successful response.
     */
    private var pageIndex = 0
    private var isFragmentResumed = false
    private var isRefreshing = false
    /**
     * Permission state seen by the last loadData; onFragmentResume compares it with the current
     * state to detect a grant or revocation made in system settings.
     */
    private var hasLocationPermission = false
    /**
     * Time of the last first load or refresh, which onTabChangedRefresh passes to
     * TimeUtils.isExpired.
     */
    private var refreshTime = 0L
    /**
     * Lets the p_index_finish event be logged once per fragment instance, on the first
     * dynamic-feed response that has an infos list.
     */
    private var isFirst = true
    /**
     * Data index, not adapter position, of the row currently marked as playing, or -1 when none
     * is; add headerLayoutCount to get the adapter position.
     */
    private var positionPlay = -1
    /**
     * Count of further pages reported by the server; 0 blocks load-more. It starts at 1 so the
     * first load-more is not blocked before any response arrives.
     */
    private var remain = 1
    /**
     * Set from outside through changeIsShow; when it is 0, a location fetch shows the empty state
     * instead of requesting the list, and after an empty response the empty tip is hidden.
     */
    private var showFlag = -1
    /**
     * Banner positions already logged as exposed since the last resume, so each page is logged at
     * most once per resume.
     */
    private var bannerInts = arrayListOf<Int>()
    /**
     * Uids shown since the last first load or refresh, used to drop duplicates within the first
     * page and across later pages.
     */
    private val setUid = HashSet<String>()
    private val itemDecoration: RecyclerView.ItemDecoration = SpacingItemDecoration()

    override fun initViews(contentView: View?) {

    }

    override fun getLayout(): Int {
        return R.layout.fragment_province_home
    }

    /**
     * Setup order matters: the adapter must exist before initHeaderView adds its header and before
     * initListeners attaches to it, and the first load (action 0) starts only after both.
     */
    override fun onLoad() {
        refreshTime = System.currentTimeMillis()
        val layoutManager = LinearLayoutManager(context)
        //adapter
        userList = arrayListOf()
        provinceListAdapter = ProvinceListAdapter(activity, userList)
        //设置间距
        rv_list_province_home.addItemDecoration(itemDecoration)

        rv_list_province_home.layoutManager = layoutManager
        rv_list_province_home.adapter = provinceListAdapter
        refresh_list_province_home.setColorSchemeResources(R.color.higame_colorAccent)
        initHeaderView()
        initListeners()
        //请求推荐数据
        loadData(0)
    }

    /**
     * Stores the flag that loadData, requestLocationPermission and the list response read to
     * choose between the empty state and a list request.
     */
    fun changeIsShow(index: Int) {
        this.showFlag = index
    }

    /*初始化监听*/
    private fun initListeners() {
        refresh_list_province_home.setOnRefreshListener(this)
        provinceListAdapter.setItemListener(object : ProvinceListAdapter.ProvinceListener {

            // Rows are ignored when clicked too quickly or when the position is out of range. The
            // action label puts the position into the template, for example position 4 gives
            // "8-4".
            override fun onItemClick(position: Int) {
                if (ClickUtil.isFastClick()) {
                    return
                }
                if (CollectionUtils.isNotEmpty(provinceListAdapter.data)) {
                    if (provinceListAdapter.data.size > position) {
                        val action = "8-index".replace("index", "$position")
                        Analytics.logUserClick(provinceListAdapter.data[position].logInfo, action, 1)
                        PersonProfilerActivity.launchWithSource(context, provinceListAdapter.data[position].uid, 21, "p_index_province")
                    }
                }
            }

            // Reads the row at position without a range check and shows the real-name dialog with
            // that user's name, sex, uid and avatar; it needs the fragment to be attached to an
            // activity.
            override fun onRealNameClick(position: Int) {
                val realNameFragment = RealNameFragment.newInstance(provinceListAdapter.data[position].userName, "${provinceListAdapter.data[position].userSex}", provinceListAdapter.data[position].uid, provinceListAdapter.data[position].iconUrl)
                realNameFragment.show(activity!!.supportFragmentManager)
            }

            override fun onRealPersonClick(position: Int) {
                val realPersonDialogFragment = RealPersonDialogFragment.newInstance(provinceListAdapter.data[position].userName, "${provinceListAdapter.data[position].userSex}", provinceListAdapter.data[position].uid, provinceListAdapter.data[position].iconUrl)
                realPersonDialogFragment.show(activity!!.supportFragmentManager)
            }

            override fun onVerifyClick(position: Int) {
                if (CollectionUtils.isNotEmpty(provinceListAdapter.data)) {
                    if (provinceListAdapter.data.size > position) {
                        // Hands the row's uid to ActionHelper with a callback that holds this
                        // fragment and the row position, so the result can refresh that one row.
                        ActionHelper.dispatch(requireActivity() as AppCompatActivity, 1, provinceListAdapter.data[position].uid, ItemRefreshCallback(this@SameProvinceFragment, position))
                    }
                }
            }

            // Only one row plays at a time: the previous row is reset first. isPlay true means the
            // row was already playing, so it is stopped; otherwise the row starts through the
            // parent, and the click is logged with code 5.
            override fun onPlayStateChanged(position: Int, isPlay: Boolean) {
                //清楚之前的item
                if (positionPlay != -1 && positionPlay < provinceListAdapter.data.size) {
                    provinceListAdapter.data[positionPlay].isPlay = 0
                }
                positionPlay = position

                val response = provinceListAdapter.data[position]

                if (isPlay) {
                    response.isPlay = 0
                    (parentFragment as HomeFragment).releaseImManager()
                } else {
                    val action = "8-index".replace("index", "$position")
                    Analytics.logUserClick(provinceListAdapter.data[position].logInfo, action, 5)
                    response.isPlay = 1
                    (parentFragment as HomeFragment).onUserResponse(response)
                }
                // A full refresh so that both the previous and the new playing row redraw.
                provinceListAdapter.notifyDataSetChanged()
            }
        })

        // Load-more requests reach onLoadMoreRequested, which loads with action 2.
        provinceListAdapter.setOnLoadMoreListener(this, rv_list_province_home)

        // The tracker gets the same userList instance that the refresh and load-more paths change
        // in place, together with the "8-index" label template.
        impressionTracker = ImpressionTracker(rv_list_province_home, userList, "8-index")
        impressionTracker?.start()

        rv_list_province_home.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A scroll down gives a positive dy, so totalDy becomes more negative; only its
                // absolute value is used.
                totalDy -= dy
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val childCount = layoutManager.childCount
                    //滚动过程中清楚播放item
                    if (positionPlay != -1) {
                        // Converts the playing data index into an adapter position and stops
                        // playback once it leaves the visible range. Example: with one header and
                        // positionPlay 3, the adapter position is 4, so playback is cleared when
                        // the first visible item is 5 or the last visible item is 3.
                        if (positionPlay + provinceListAdapter.headerLayoutCount < firstVisibleItem || positionPlay + provinceListAdapter.headerLayoutCount > lastVisibleItem) {
                            clearPlayingItem2()
                        }
                    }
                }
            }
        })
    }

    /**
     * Scrolls to the top and shows the spinner, then runs the same refresh path as a pull gesture.
     */
    fun onSwipeTopAndRefresh() {
        rv_list_province_home?.scrollToPosition(0)
        refresh_list_province_home.isRefreshing = true
        onRefresh()
    }

    private fun initHeaderView() {
        // The header is inflated once and its views are cached in fields, because requestDynamic,
        // loadData and the list callbacks later toggle their visibility.
        headerView = View.inflate(activity, R.layout.hongniang_match_dynamic_home_list_item, null)
        dynamicView = headerView.findViewById<View>(R.id.item_matchView) as MatchDynamicHomeView
        dynamicEmpty = headerView.findViewById(R.id.tv_page_empty_for_home)
        dynamicEmptyContent = headerView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)
        dynamicEmptyTip = headerView.findViewById(R.id.tv_empty_tip)
        permissionEmpty = headerView.findViewById(R.id.tv_page_empty_for_local_no_permission)
        gotoPermission = headerView.findViewById(R.id.tv_goto_permission)
        tvPermission = headerView.findViewById(R.id.tv_empty_permission)
        tvPermission?.text = "打开定位权限，才能搭讪同省的异性哦"
        dynamicAddProfile = headerView.findViewById(R.id.lin_need_add_profile)
        dynamicTvProfile = headerView.findViewById(R.id.tv_profile)
        bannerParent = headerView.findViewById<View>(R.id.card_banner) as FrameLayout

        // Feed items open a room with the clicked room id, URL and source; repeated fast clicks
        // are dropped and the room opens only while attached to an activity.
        dynamicView?.setOnItemClickListener { roomId, needUrl, source ->
            if (ClickUtil.isFastClick()) {
                return@setOnItemClickListener
            }
            Analytics.logEvent("xqdt001", "from_index")
            activity?.let { RoomHelper.enterRoom(it, roomId, needUrl, "from_xqdongtai", source) }
        }
        // The header takes adapter position 0, so data positions shift by headerLayoutCount
        // wherever adapter positions are needed.
        provinceListAdapter.addHeaderView(headerView)
    }

    @SuppressLint("CheckResult")
    private fun loadData(action: Int) {
        // Load-more (action 2) does not move refreshTime, so scrolling does not postpone the
        // expiry checked by onTabChangedRefresh.
        if (action == 0 || action == 1) {
            //更新时间
            refreshTime = System.currentTimeMillis()
        }
        // The header feed is requested on every load, whatever the permission state.
        requestDynamic()
        //判断权限
        hasLocationPermission = PermissionManager.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (hasLocationPermission) {
            //如果授权成功
            if (needRequestLocation) {
                // The spinner stops before the asynchronous location fetch, which then shows the
                // empty state or starts the list request.
                refresh_list_province_home.isRefreshing = false
                //获取位置
                UserManager.requestLocation { locationResponse ->
                    (parentFragment as HomeFragment).updateProvinceLabel()
                    permissionEmpty?.visibility = View.GONE
                    // With showFlag 0 the list is not requested after the location fetch; only the
                    // empty view is shown, without its tip.
                    if (showFlag == 0) {
                        dynamicEmpty?.visibility = View.VISIBLE
                        dynamicEmptyTip?.visibility = View.GONE
                    } else {
                        requestSameProvinceList(action)
                    }
                }
                needRequestLocation = false
            } else {
                permissionEmpty?.visibility = View.GONE
                requestSameProvinceList(action)
            }
            (this.parentFragment as HomeFragment).updateProvinceLabel()
        } else {
            //未授权或未开启
            refresh_list_province_home.isRefreshing = false
            permissionEmpty?.visibility = View.VISIBLE
            // The button is rebound on each load without permission; a click passes isRequest
            // true, so a permanent denial leads to the app settings page.
            gotoPermission?.setOnClickListener {
                requestLocationPermission(action, true)
            }
        }

        // The parent refreshes its batch-like button only on a first load or retry, not on a
        // refresh or load-more.
        if (action == 0) {
            (parentFragment as HomeFragment).loadBatchLikeButton()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestLocationPermission(action: Int, isRequest: Boolean) {
        // Timestamp taken before the request starts, so the denial branch can measure how quickly
        // a result came back.
        val requestTime = System.currentTimeMillis()
        // The permission-description event is posted only when permission is not yet granted; the
        // result handler later posts ShowPermissionDesc(false) to hide it.
        if (!RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //定位权限
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }

        RxPermissions(requireActivity()).s(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { permission ->
            EventBus.getDefault().post(ShowPermissionDesc(false))
            // On a grant, the location is fetched before anything else, then the same empty-state
            // or list choice as in loadData runs.
            if (permission.granted) {
                UserManager.requestLocation { locationResponse ->
                    (parentFragment as HomeFragment).updateProvinceLabel()
                    permissionEmpty?.visibility = View.GONE
                    if (showFlag == 0) {
                        dynamicEmpty?.visibility = View.VISIBLE
                        dynamicEmptyTip?.visibility = View.GONE
                    } else {
                        requestSameProvinceList(action)
                    }
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // A denial that still allows a rationale only records when it happened.
                SpHelper.putLong(context, "permission_save_time", System.currentTimeMillis())
            } else {
                // A denial without a rationale marks the location for fetching on the next
                // permitted load. A user click goes straight to settings; otherwise the dialog
                // appears only when an earlier denial time is stored (a value above 0) and the
                // result came back within 200 ms of requestTime.
                needRequestLocation = true
                if (isRequest) {
                    gotoAppDetailSetting()
                } else {
                    if (SpHelper.getLong(context, "permission_save_time", -1L) > 0 && System.currentTimeMillis() - requestTime < 200) {
                        showLocationPermissionDialog()
                    }
                }
                // The denial time is always stored in this branch; isPermissionRequestTimeout and
                // the 200 ms check read it on later calls.
                SpHelper.putLong(context, "permission_save_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * 显示定位权限申请弹窗
     */
    private fun showLocationPermissionDialog() {
        // Cancel does nothing; confirm opens the app details settings page.
        val permissionDialog = PermissionDialog(activity, "权限申请", "打开地理位置权限，附近的异性在等你")
        permissionDialog.setConfirmText("开启权限")
        permissionDialog.setCancelable(true)
        permissionDialog.setPermissionListener(object : PermissionDialog.PermissionListener {
            override fun onConfirmClick() {
                gotoAppDetailSetting()
            }

            override fun onCancel() {

            }
        })
        permissionDialog.show()
    }

    /**
     * 距上次拒绝定位权限是否已超过再次请求的间隔
     */
    private fun isPermissionRequestTimeout(): Boolean {
        // Returns true when the stored value is 0 or 1, or when at least 172740000 ms have passed
        // since it was written. When no time was ever stored, the default -1 makes the difference
        // larger than the threshold, so the result is also true; onFragmentResume writes 0 after a
        // grant, which also gives true.
        val time = SpHelper.getLong(context, "permission_save_time", -1L)
        return time == 1L || time == 0L || System.currentTimeMillis() - time >= 172740000
    }

    /**
     * 跳转到手机设置当前App的页面
     */
    private fun gotoAppDetailSetting() {
        try {
            // Most devices get the standard application details intent for this package; ROMs that
            // DeviceInfo marks as special use ActivityLauncher instead.
            if (!DeviceInfo.isSpecialRom()) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", AppContext.getPackageName(), null)
                intent.data = uri
                startActivity(intent)
            } else {
                ActivityLauncher.openAppSettings(AppContext.getApplication())
            }
        } catch (e: Exception) {
            // Any failure in either path falls back to the list of installed apps.
            gotoInstalledAppList()
        }
    }

    /**
     * 跳转至应用app列表（系统app以及用户app）
     */
    private fun gotoInstalledAppList() {
        // Failures here are swallowed, so the call ends without opening any screen.
        try {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * 动态
     */
    @SuppressLint("CheckResult")
    private fun requestDynamic() {
        // Loads the header feed and banners. A failed request is ignored, which leaves the header
        // as it was. The dynamic view is shown only when infos is non-empty.
        ApiHelper.getApiService().getDynamic("datingDynamics", 3, 0, 20).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe({ response ->
            if (response?.infos != null && isFirst) {
                Analytics.logEventWithValue("p_index_finish", "${response.infos.size}")
                isFirst = false
            }
            if (response != null && CollectionUtils.isNotEmpty(response.infos)) {
                dynamicView!!.bindDynamicItems(response.infos, response.index, response.remain, true)
                dynamicView!!.visibility = View.VISIBLE
            } else {
                dynamicView!!.visibility = View.GONE
            }

            // The banner view is inflated again on each response, and removeAllViews first keeps
            // only one banner in the container.
            if (response != null && CollectionUtils.isNotEmpty(response.banner)) {
                val banner = ArrayList<DynamicResponse.Banner?>()
                banner.addAll(response.banner)
                bannerParent!!.removeAllViews()

                val bannerView = View.inflate(activity, R.layout.layout_banner, null)
                val headerBanner = bannerView.findViewById<View>(R.id.banner_header) as Banner
                bannerParent!!.addView(bannerView)

                headerBanner.setScrollMode(1)
                        .setIndicatorGravity(8)
                        .setBannerCallback(DynamicBannerCallback(this@SameProvinceFragment))
                        .setDatas(banner).start()
                // Banner positions are 0-based but logged 1-based, so position 2 is logged as "3".
                // Both click fields come from the goto_url query through getQueryParam.
                headerBanner.setOnItemClickListener { position ->
                    if (ClickUtil.isFastClick()) {
                        return@setOnItemClickListener
                    }
                    Analytics.logBanner("c_banner_activity", getQueryParam(response.banner[position].goto_url, "banner_type"), getQueryParam(response.banner[position].goto_url, "people_type"), "${position + 1}")
                    GotoHelper.gotoUrl(activity, UrlUtils.normalize(banner[position]!!.goto_url))
                }.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // A page counts as exposed only while the fragment is resumed, the header
                        // is scrolled less than dip2px(97f) from the top, and the position has not
                        // been logged since the last resume.
                        if (isFragmentResumed && Math.abs(totalDy) < ScreenUtil.dip2px(97f) && !bannerInts.contains(position)) {
                            bannerInts.add(position)
                            Analytics.logBanner("p_banner_activity", getQueryParam(response.banner[position].goto_url, "banner_type"), getQueryParam(response.banner[position].goto_url, "people_type"), "${position + 1}")
                        }
                    }
                })
                // The first page is logged right away as "1". Position 0 is not added to
                // bannerInts, so selecting it again through onPageSelected logs it once more.
                Analytics.logBanner("p_banner_activity", getQueryParam(response.banner[0].goto_url, "banner_type"), getQueryParam(response.banner[0].goto_url, "people_type"), "1")
                bannerParent!!.visibility = View.VISIBLE
            } else {
                bannerParent!!.visibility = View.GONE
            }
        }, { _ ->

        })
    }

    /**
     * 同省推荐
     */
    @SuppressLint("CheckResult")
    private fun requestSameProvinceList(action: Int) {
        (parentFragment as HomeFragment).releaseImManager()
        // Any load first releases the parent's player. Only a first load or retry shows the
        // loading overlay; a refresh relies on the swipe spinner.
        if (action == 0)
            showLoading()

        // Non-load-more actions restart paging from index 0.
        if (action != 2) {
            pageIndex = 0
            isRefreshing = true
        } else {
            isRefreshing = false
        }

        // Load-more stops here when the server has reported no remaining pages.
        if (action == 2 && remain == 0) {
            return
        }
        // The request carries city and province ids and names from UserManager's location (empty
        // strings when missing), and the online-only and real-only filters read from per-uid
        // preferences as "1" or "0".
        val map = HashMap<String, Any>()
        map["action"] = "sameProvinceRec"
        map["index"] = pageIndex
        map["size"] = 30
        map["cityId"] = getCityId()
        map["cityName"] = getCityName()
        map["online"] = if (SpHelper.getBoolean(context, "key_select_age_only_online" + UserManager.getSettings().uid, false)) "1" else "0"
        map["real"] = if (SpHelper.getBoolean(context, "key_select_age_only_real" + UserManager.getSettings().uid, false)) "1" else "0"
        map["provinceId"] = UserManager.getLocation()?.province?.id ?: ""
        map["provinceName"] = UserManager.getLocation()?.province?.name ?: ""
        // getMinAge and getMaxAge never return null in this class, so these casts receive a
        // String, possibly empty when no age filter is set.
        map["minAge"] = getMinAge() as String
        map["maxAge"] = getMaxAge() as String
        // Both callbacks run on the thread chosen by TheadHelper.applySchedulers; the list and
        // view changes below assume the UI thread.
        ApiHelper.getApiService().sameProvinceRec(map).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe({ response ->
            if (action == 0 || action == 1) {
                // A fresh first page clears the seen-uid set, hides both spinners and resets the
                // impression tracker before the new rows arrive.
                setUid.clear()
                hideLoading()
                refresh_list_province_home.isRefreshing = false
                //清除一屏的数据
                impressionTracker!!.reset()
                if (response != null) {
                    // An empty result shows the empty view, hides its tip when showFlag is 0, and
                    // turns off load-more.
                    if (CollectionUtils.isEmpty(response.infos)) {
                        dynamicEmpty!!.visibility = View.VISIBLE
                        dynamicEmptyTip!!.visibility = if (showFlag != 0) View.VISIBLE else View.GONE
                        provinceListAdapter.notifyDataSetChanged()
                        userList.clear()
                        provinceListAdapter.setNewData(response.infos)
                        provinceListAdapter.setEnableLoadMore(false)
                    } else {
                        dynamicEmpty!!.visibility = View.GONE
                        userList.clear()
                        userList.addAll(response.infos)
                        // Removes repeated uids within the page: uids [a, b, a] leave [a, b], and
                        // setUid ends holding {a, b}.
                        val iterator = userList.iterator()
                        while (iterator.hasNext()) {
                            if (!setUid.add(iterator.next().uid)) {
                                iterator.remove()
                            }
                        }
                        // The adapter receives a copy of the de-duplicated userList, so the rows
                        // on screen match userList, which feeds the impression tracker.
                        provinceListAdapter.setNewData(ArrayList(userList))
                    }
                    // Server-driven paging: the next load-more sends the returned index, and
                    // remain 0 stops it.
                    remain = response.remain
                    pageIndex = response.index
                    //备注上次获取到的最大最小年龄数据，用于筛选
                    UserManager.getSettings().maxAge = response.maxAge
                    UserManager.getSettings().minAge = response.minAge
                } else {
                    // A null body on a first load or refresh only shows an error tip; the list
                    // keeps its previous rows.
                    showErrorTip(refresh_list_province_home, "当前网络异常，请检查网络连接")
                }
            } else if (action == 2 && response != null) {
                //更新remain状态
                remain = response.remain
                // Load-more appends only users that pass filterUsers, adding them to both the
                // adapter and userList.
                pageIndex = response.index
                if (response.infos.size > 0) {
                    val tag = response.infos
                    val filterUsers = filterUsers(tag)
                    if (CollectionUtils.isNotEmpty(filterUsers)) {
                        provinceListAdapter.addData(filterUsers!!)
                        userList.addAll(filterUsers)
                    }
                }
            }
            // Ends the load-more footer when the server reports no more pages; otherwise it marks
            // the current load finished so another one can start.
            if (response != null && response.remain == 0) {
                provinceListAdapter.loadMoreEnd()
            } else {
                provinceListAdapter.loadMoreComplete()
            }

        }, { throwable ->
            if (action == 0) {
                // Failures show different UI by action: a full error view for a first load, a
                // stopped spinner for a refresh, and the load-more failure footer for a page.
                hideLoading()
                showErrorView(refresh_list_province_home)
            } else if (action == 1) {
                refresh_list_province_home?.isRefreshing = false
            } else if (action == 2) {
                provinceListAdapter.loadMoreFail()
            }
        })
    }

    /**
     * Filters a load-more page. The local userList shadows the field.
     */
    private fun filterUsers(tag: ArrayList<HomeUserResponse.UserResponse>): ArrayList<HomeUserResponse.UserResponse>? {
        var userList: ArrayList<HomeUserResponse.UserResponse> = arrayListOf()
        val minAge = UserManager.getSettings().minAge
        val maxAge = UserManager.getSettings().maxAge
        // With both stored ages at -1 the page is returned unchanged, without a uid check and
        // without adding to setUid.
        if (minAge == -1 && maxAge == -1) { //没有筛选
            userList.clear()
            userList = tag
            return userList
        } else {
            // Users with an empty age are dropped. Others are kept when minAge <= age <= maxAge
            // and the uid is new; for example, with the range 20..30, age 25 is kept, while age 31
            // or a repeated uid is only logged.
            for (userResponse in tag) {
                if (StringUtils.isNotEmpty(userResponse.age)) {
                    val age: Int = Integer.parseInt(userResponse.age)
                    val isAgeTrue = minAge <= age && age <= maxAge
                    if (isAgeTrue && setUid.add(userResponse.uid)) {
                        userList.add(userResponse)
                    } else {
                        MDLog.i("xxxx-->", "重了${userResponse.uid}name:${userResponse.userName}")
                    }
                }
            }
            return userList
        }
    }

    /*刷新*/
    override fun onRefresh() {
        // Pull-to-refresh uses action 1.
        loadData(1)
    }

    /*加载更多*/
    override fun onLoadMoreRequested() {
        // Skips loadData, so load-more neither recheck permission nor refreshes the header feed.
        requestSameProvinceList(2)
    }

    override fun reTry() {
        // Retry repeats the first load, with its loading overlay and the parent's like-button
        // refresh.
        loadData(0)
    }

    fun onTabChangedRefresh() {
        // Reloads on a tab switch only when TimeUtils.isExpired reports the last load or refresh
        // time as expired.
        if (TimeUtils.isExpired(refreshTime)) {
            reTry()
        }
    }

    private fun reloadData() {
        // Shows the progress dialog, then reloads through the refresh path (action 1).
        showProgressDialog()
        loadData(1)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // Reloads only for request code 10011 that ends with result -1, the value of
        // Activity.RESULT_OK.
        if (requestCode == 10011 && resultCode == -1) {
            reloadData()
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: RefreshHomeEvent?) {
        if (e != null) {
            // Type 1 marks the first row with a matching uid as followed and redraws only that
            // row. The row index moves by one when a header exists, which matches the single
            // header added in initHeaderView. Type 3 reloads the whole list.
            when (e.type) {
                1 -> {
                    if (StringUtils.isNotEmpty(e.uid)) {
                        if (CollectionUtils.isNotEmpty(provinceListAdapter.data)) {
                            for (i in provinceListAdapter.data.indices) {
                                if (provinceListAdapter.data[i].uid == e.uid) {
                                    provinceListAdapter.data[i].follow = true
                                    provinceListAdapter.notifyItemChanged(if (provinceListAdapter.headerLayoutCount > 0) i + 1 else i, -1)
                                    return
                                }
                            }
                        }
                    }
                }
                3 -> reloadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy keeps onMessageEvent active for
        // the whole fragment lifetime, including while its views are being rebuilt.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns "" when there is no location, no city, or an empty city id; onFragmentResume treats
     * "" as no location yet.
     */
    private fun getCityId(): String {
        val city = UserManager.getLocation()?.city
        if (city != null) {
            if (StringUtils.isNotEmpty(city.id))
                return city.id
        }
        return ""
    }

    private fun getCityName(): String {
        val city = UserManager.getLocation()?.city
        if (city != null) {
            if (StringUtils.isNotEmpty(city.name))
                return city.name
        }
        return ""
    }

    /**
     * The per-uid saved filter comes first, then the range last returned by the server, else "".
     * Example: no saved value (-1) and settings maxAge 35 gives "35".
     */
    fun getMaxAge(): String? {
        if (SpHelper.getInt(context, "key_select_age_max" + UserManager.getSettings().uid, -1) != -1) {
            return "" + SpHelper.getInt(context, "key_select_age_max" + UserManager.getSettings().uid, -1)
        }
        if (UserManager.getSettings().maxAge != -1) {
            return "" + UserManager.getSettings().maxAge
        }
        return ""
    }

    /**
     * Same order as getMaxAge: the saved per-uid minimum, then the server's last minAge, then "".
     */
    fun getMinAge(): String? {
        if (SpHelper.getInt(context, "key_select_age_min" + UserManager.getSettings().uid, -1) != -1) {
            return "" + SpHelper.getInt(context, "key_select_age_min" + UserManager.getSettings().uid, -1)
        }
        if (UserManager.getSettings().minAge != -1) {
            return "" + UserManager.getSettings().minAge
        }
        return ""
    }

    /*点掉关注*/
    @SuppressLint("CheckResult")
    fun onFollowClick(followResponse: HomeUserResponse.UserResponse?, itemPos: Int) {
        // Indexes data by itemPos with no header offset. A followed user opens chat with click
        // code 2; otherwise code 3 is logged and a cancelable loading dialog is shown before the
        // login check.
        if (followResponse != null && !CollectionUtils.isEmpty(provinceListAdapter.data)) {
            if (followResponse.follow) {
                //已关注人，进入单聊页面
                Analytics.logUserClick(provinceListAdapter.data[itemPos].logInfo, "8-index".replace("index", "$itemPos"), 2)
                openChat(followResponse.uid, followResponse.userName, followResponse.iconUrl, "p_index_province")
            } else {
                Analytics.logUserClick(provinceListAdapter.data[itemPos].logInfo, "8-index".replace("index", "$itemPos"), 3)
                Analytics.logAction("zan")
                LoadingDialog.showLoadingCancelable(activity, false)
                // After the login check, a mutual like and a one-way follow each go to their own
                // ChatNotifier call, with a callback bound to this row and user.
                LoginHelper.checkLogin(activity as AppCompatActivity, object : LoginHelper.LoginCallback {
                    override fun onMutualLike() {
                        //互相喜欢
                        //关注
                        ChatNotifier.notifyMutualLike(activity as AppCompatActivity?, followResponse.uid, followResponse.makerApprove.toString(), followResponse.userName, followResponse.userSex.toString(), followResponse.iconUrl, "p_index_province", "p_index_province", false, MutualLikeCallback(this@SameProvinceFragment, itemPos, followResponse))
                    }

                    override fun onFollow() {
                        //只是关注对方
                        ChatNotifier.notifyFollow(activity, followResponse.uid, followResponse.userName, followResponse.userSex.toString(), followResponse.iconUrl, "p_index_province", "p_index_province", false, false, 1, FollowActionCallback(this@SameProvinceFragment, itemPos, followResponse))
                    }
                })
            }
        }
    }

    fun openChat(uid: String, name: String, avatar: String, innerSourceV2: String) {
        // Opens chat with the gift panel, using fixed "msg" and "homeTab" source values and the
        // inner source passed in.
        ChatActivity.startChatWithGiftPanel(activity, uid, name, avatar, "msg", "homeTab", innerSourceV2)
    }

    /**
     * Releases the parent's player, then resets the playing row and redraws it at its adapter
     * position. Called on pause, on becoming hidden, and when the row scrolls out of view.
     */
    private fun clearPlayingItem2() {
        (parentFragment as HomeFragment).releaseImManager()
        if (positionPlay != -1 && positionPlay < provinceListAdapter.data.size) {
            provinceListAdapter.data[positionPlay].isPlay = 0
            provinceListAdapter.notifyItemChanged(positionPlay + provinceListAdapter.headerLayoutCount, -1)
            positionPlay = -1
        }
    }

    /**
     * Same row reset as clearPlayingItem2 but without releasing the parent's player.
     */
    fun refreshAdapterUIThread() {
        if (positionPlay != -1 && positionPlay < provinceListAdapter.data.size) {
            provinceListAdapter.data[positionPlay].isPlay = 0
            provinceListAdapter.notifyItemChanged(positionPlay + provinceListAdapter.headerLayoutCount, -1)
            positionPlay = -1
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Playback stops only when this tab becomes hidden while it is attached to a parent
        // fragment.
        if (!isVisibleToUser && parentFragment != null) {
            clearPlayingItem2()
        }
    }

    /**
     * Returns "" when the parameter is missing or empty; for example, "x?banner_type=5" with
     * "banner_type" gives "5".
     */
    private fun getQueryParam(url: String, param: String): String? {
        val data = Uri.parse(url).getQueryParameter(param)
        if (!StringUtils.isNotEmpty(data)) {
            return ""
        }
        return data
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Marks the fragment as not resumed, which stops banner exposure logging, and stops any
        // playing row.
        isFragmentResumed = false
        clearPlayingItem2()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        isFragmentResumed = true
        // Clears the logged banner pages, so each one can be logged again in this resume.
        bannerInts.clear()
        Analytics.logCustom("custom17")
        // When permission is granted, a stored denial time is reset to 0, which makes
        // isPermissionRequestTimeout true. A grant made while away, for example in settings,
        // triggers a reload, after a location fetch when no city id exists yet.
        if (PermissionManager.getInstance().hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //如果权限拒绝，然后打开设置页，成功
            if (SpHelper.getLong(context, "permission_save_time", -1L) != -1L) {
                SpHelper.putLong(context, "permission_save_time", 0L)
            }
            if (!hasLocationPermission) {
                // An empty city id means no location yet, so the location is fetched before
                // reloading.
                if (StringUtils.isEmpty(getCityId())) {
                    UserManager.requestLocation { locationResponse -> reTry() }
                } else {
                    reTry()
                }
            }
        } else {
            // Permission was revoked while away, so the cached flag is cleared and the request
            // runs silently, with isRequest false.
            if (hasLocationPermission) {
                hasLocationPermission = false
                requestLocationPermission(0, false)
            } else if (isPermissionRequestTimeout()) {
                requestLocationPermission(0, false)
            } else {
                if (StringUtils.isEqual("-1", getCityId())) {
                    UserManager.requestLocation { locationResponse -> reTry() }
                } else {
                    reTry()
                }
            }
        }

    }

}
