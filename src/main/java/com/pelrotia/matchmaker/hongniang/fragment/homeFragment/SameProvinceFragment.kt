/*
 * Shows a home-tab list of recommended users from the same province, with a header carrying a
 * strip of dating dynamics, an empty state and a location-permission prompt. Each load path goes
 * through getData, which first checks the location permission and then calls getNetData with a
 * mode: 0 for a first load with a loading dialog, 1 for pull-to-refresh, 2 for load-more.
 * getNetData sends the cached city and province plus the age and real-person filters, and the
 * paging cursor (index, remain) from the previous reply. mList and the adapter's data are kept in
 * step, and setUid holds the uids already shown so pages do not repeat users. The fragment
 * registers with EventBus between onCreate and onDestroy, and the parent fragment must be a
 * HomeFragment because several paths cast parentFragment to it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galravan.mdlog.MDLog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.DynamicResponse
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.ProvinceListAdapter
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.callback.RequestCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.view.hongniang.MatchDynamicHomeView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.HttpError
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.permission.LocationPermissionHelper
import com.pelrotia.matchmaker.system.rom.PermissionChecker
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.DisplayRecordUtil
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.util.settings.AppUtil
import com.pelrotia.matchmaker.view.LoadingDialog

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_province_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes its own refresh and load-more callbacks, so the swipe layout and the adapter call back
 * into onRefresh and onLoadMoreRequested.
 */
open class SameProvinceFragment : BaseHomeListFragment(), BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built in initContent; the header setup, the listeners and every data callback need it to be
     * set first.
     */
    lateinit var provinceListAdapter: ProvinceListAdapter
    /**
     * Gets mList and the "8-index" tag in addListener and is reset on each first load or refresh.
     */
    private var mDisplayRecordUtil: DisplayRecordUtil? = null
    /**
     * Holds the users shown after de-duplication; it is passed to DisplayRecordUtil, and each
     * load-more appends to it the same items it appends to the adapter.
     */
    private lateinit var mList: ArrayList<HomeUserResponse.UserResponse>

    /**
     * Header views, looked up once in intHeaderView; they switch between the dynamics strip, the
     * empty state and the permission prompt.
     */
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
     * Set when the permission is denied for good, so that the next getData with permission granted
     * first requests a fresh location and updates the parent's city before loading.
     */
    private var isNeedtoChangeLocalTabName = false

    /**
     * Reduced by each scroll delta in the scroll listener.
     */
    private var totalDy: Int = 0
    /**
     * Makes getDyamicData log the dynamic count only for the first reply this fragment gets.
     */
    private var isFirst: Boolean = true

    /**
     * Chooses the upper age filter in order: the per-user preference stored under the key plus
     * uid, then the session's matchFilterState (which the last refresh set from response.maxAge),
     * else an empty string; with no preference and a last maxAge of 35 it returns "35".
     */
    override fun getMaxAge(): String? {
        //获取再home页面选择的筛选年龄
        return if (GiftPrefs.getInt(context, "key_select_age_max" + AppSessionManager.getInstance().uid, -1) != -1) {
            "" + GiftPrefs.getInt(
                context,
                "key_select_age_max" + AppSessionManager.getInstance().uid,
                -1
            )
        } else if (AppSessionManager.getInstance().matchFilterState != -1) {
            "" + AppSessionManager.getInstance().matchFilterState
        } else {
            ""
        }
    }


    /**
     * Same order as getMaxAge for the lower bound, falling back to chatFilterState, which
     * refreshes fill from response.minAge.
     */
    override fun getMinAge(): String? {
        //获取再home页面选择的筛选年龄
        return if (GiftPrefs.getInt(context, "key_select_age_min" + AppSessionManager.getInstance().uid, -1) != -1) {
            "" + GiftPrefs.getInt(
                context,
                "key_select_age_min" + AppSessionManager.getInstance().uid,
                -1
            )
        } else if (AppSessionManager.getInstance().chatFilterState != -1) {
            "" + AppSessionManager.getInstance().chatFilterState
        } else {
            ""
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_province_home
    }

    /**
     * Relies on the base class to call initContent, which builds the list and starts the first
     * load.
     */
    override fun initViews(contentView: View?) {
        // the list is built by initContent, which the base runs from here
        super.initViews(contentView)
    }

    /**
     * Marks the fragment as not resumed and stops any playing audio, so sound does not continue
     * while the tab is hidden.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        mResume = false
        stopAudio()
    }

    /**
     * Re-checks the location permission each time the tab comes back, because the user may have
     * changed it in system settings.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        mResume = true
        bannerInts.clear()
        EventLogger.logSimpleClick("custom17")
        // With the permission now granted, a stored permission time is reset to 0, which
        // isPermissionRequestTimeout treats as timed out, so a later denial can be asked about
        // again straight away.
        if (LocationPermissionHelper.getInstance()
                .hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            if (GiftPrefs.getLong(context, "permission_save_time", -1L) != -1L) {
                //更新存储的时间
                GiftPrefs.putLong4(context, "permission_save_time", 0)
            }
            // isHasPermission is false here when the last getData ran without the permission, so
            // the list is loaded now; without a cached city id a location update runs first and
            // loads when it completes.
            if (!isHasPermission) {
                if (StringUtils.isNotEmpty(getCityId())) {
                    onLoad()
                } else {
                    AppSessionManager.requestLocationUpdate {
                        onLoad()
                    }
                }
            }
        } else {
            //代表没有权限
            if (isPermissionRequestTimeout()) {
                //给用户重新申请权限的机会
                requestLocationPermission(0, false)
            } else {
                // With no permission and no timeout yet, a load only runs when the cached city id
                // is not "-1".
                if (!StringUtils.isSame("-1", getCityId())) {
                    onLoad()
                }
            }
        }
    }

    /**
     * Treated as a first load, so it shows the loading dialog and resets the paging cursor.
     */
    override fun onLoad() {
        getData(0)
    }

    /**
     * A result with code 10011 and RESULT_OK reloads the list in refresh mode.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            reTry()
        }
    }

    /**
     * Registration here and unregistration in onDestroy must stay paired, or EventBus keeps
     * delivering RefreshHomeEvent to a destroyed fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Order matters: the adapter must exist before intHeaderView adds the header and before
     * addListener attaches to it, and getData(0) runs last so replies find all views ready.
     */
    override fun initContent() {
        refreshTime = System.currentTimeMillis()
        val manager = LinearLayoutManager(context)
        mList = ArrayList()
        val list = mList


        // The adapter starts on mList itself, but the first non-empty refresh hands it a copy,
        // after which the two lists are kept in step by appending to both.
        provinceListAdapter = ProvinceListAdapter(activity, list)
        rv_list_province_home.layoutManager = manager
        rv_list_province_home.adapter = provinceListAdapter

        refresh_list_province_home.setColorSchemeResources(R.color.higame_colorAccent)

        intHeaderView()

        addListener()

        getData(0)
    }

    /**
     * Scrolls to the top and shows the spinner before refreshing, so the user sees the reload
     * begin.
     */
    override fun onSwipeTopAndRefresh() {
        rv_list_province_home?.scrollToPosition(0)
        refresh_list_province_home.isRefreshing = true;
        onRefresh()
    }

    /**
     * Reloads only when the last first load or refresh was stamped more than three minutes ago,
     * per TimeUtils.isOlderThanThreeMinutes.
     */
    override fun onTabChangedRefresh() {
        if (TimeUtils.isOlderThanThreeMinutes(refreshTime)) {
            onLoad()
        }
    }

    /**
     * Skips getData, so load-more neither re-checks the permission nor reloads the dynamics
     * header.
     */
    override fun onLoadMoreRequested() {
        getNetData(2)
    }

    /**
     * Pull-to-refresh goes through getData so the permission check and the header dynamics run
     * again.
     */
    override fun onRefresh() {
        getData(1)
    }

    /**
     * Wires item actions, paging, exposure tracking and the scroll check that stops audio for an
     * item scrolled out of view.
     */
    private fun addListener() {
        refresh_list_province_home.setOnRefreshListener(this)
        provinceListAdapter.setListener(object : ProvinceListAdapter.OnItemActionListener {
            // i is an index into the adapter's data, without the header; the position tag turns it
            // into "8-" plus the index, so i = 3 gives "8-3".
            override fun onItemClick(i: Int) {
                // When ClickThrottle.tryPass() returns true the click is dropped, which blocks
                // repeated taps.
                if (ClickThrottle.tryPass()){
                    return
                }
                EventLogger.logSimpleClick("c_item_province")
                if (ListUtils.isNotEmpty(provinceListAdapter.data)) {
                    if (provinceListAdapter.data.size > i) {
                        // Items with a room id open a dating room, and the source tag depends on
                        // fixRecommend; other items open the user's profile and log click type 1.
                        if (RoomStyleBinder.hasText(provinceListAdapter.data[i].roomid)) {
                            //是否是特殊卡片，需要进入房间
                            activity?.let { activity ->
                                RoomRouter.gotoDatingRoom(
                                    activity,
                                    provinceListAdapter.data[i].roomid,
                                    provinceListAdapter.data[i].roomMode,
                                    if (provinceListAdapter.data[i].fixRecommend) {
                                        "p_index_province"
                                    } else {
                                        "p_index_province01"
                                    },
                                    "8-index".replace("index", "" + i)
                                )
                            }

                            // Logs "1" or "0" for fixRecommend so the two room sources can be told
                            // apart; recordClick then logs click type 4 for room cards.
                            EventLogger.logClickWithSource(
                                "c_index_sheng_room",
                                if (provinceListAdapter.data[i].fixRecommend) "1" else "0"
                            )
                            EventLogger.recordClick(
                                provinceListAdapter.data[i].logInfo,
                                "8-index".replace("index", "" + i),
                                4
                            )
                        } else {
                            //发送点击上报
                            EventLogger.recordClick(
                                provinceListAdapter.data[i].logInfo,
                                "8-index".replace("index", "" + i),
                                1
                            )
                            //用户卡片
                            PersonProfilerActivity.launchWithSource(
                                context,
                                provinceListAdapter.data[i].uid,
                                21,
                                "p_index_province"
                            )
                        }
                    }
                }
            }

            // Builds the dialog from the tapped user's name, sex, uid and icon; activity!! throws
            // if the fragment is detached at that moment.
            override fun onRealPersonClick(i: Int) {
                val fragment: BaseDialogFragment = RealPersonDialogFragment.newInstance(
                    provinceListAdapter.data[i].userName,
                    provinceListAdapter.data[i].userSex.toString() + "",
                    provinceListAdapter.data[i].uid,
                    provinceListAdapter.data[i].iconUrl
                )
                fragment.showDialog(activity!!.supportFragmentManager)
            }

            // Same data as onRealPersonClick but opens RealNameFragment.
            override fun onAccostClick(i: Int) {
                //RealNameFragment
                val fragment: BaseDialogFragment = RealNameFragment.newInstance(
                    provinceListAdapter.data[i].userName,
                    provinceListAdapter.data[i].userSex.toString() + "",
                    provinceListAdapter.data[i].uid,
                    provinceListAdapter.data[i].iconUrl
                )
                fragment.showDialog(activity!!.supportFragmentManager)
            }

            // The online icon goes to setZan only after checking that i is inside the adapter's
            // data.
            override fun onOnlineIconClick(i: Int) {
                if (ListUtils.isNotEmpty(provinceListAdapter.data)) {
                    if (provinceListAdapter.data.size > i) {
                        setZan(provinceListAdapter.data[i], i)
                    }
                }
            }
        })
        // Load-more fires onLoadMoreRequested near the end of rv_list_province_home.
        provinceListAdapter.setOnLoadMoreListener(this, rv_list_province_home)
        // Tracks exposure of the items in mList under the "8-index" tag; reset on every first load
        // or refresh.
        mDisplayRecordUtil = DisplayRecordUtil(rv_list_province_home, mList, "8-index")
        mDisplayRecordUtil?.bindScrollListener()
        // Stops audio once the playing item leaves the screen; positions are compared in adapter
        // terms, with the header count added.
        rv_list_province_home.addOnScrollListener( object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Subtracting makes totalDy fall as the list scrolls down.
                totalDy -= dy
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = layoutManager

                    //最后一个可见的item position
                    val findLastVisibleItemPosition =
                        linearLayoutManager.findLastVisibleItemPosition()
                    val findFirstVisibleItemPosition =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    val childCount = linearLayoutManager.childCount
                    if (positionPlay != -1) {
                        // Example: with one header and positionPlay 4 the adapter position is 5;
                        // visible range 2..6 keeps playing, while 6..10 stops it.
                        if ((positionPlay + provinceListAdapter.headerLayoutCount >= findFirstVisibleItemPosition) && (positionPlay + (provinceListAdapter.headerLayoutCount) <= findLastVisibleItemPosition)) {
                            //播放的item仍可见，不处理
                        } else { //只要播放的 不可见 比第一个可见还靠上， 或者播放的 大于 最后一个可见 都停止。
                            stopAudio()
                        }
                    }
                }
            }

        })

    }

    /**
     * Stops any call in the parent HomeFragment and clears the playing flag on the list item.
     */
    private fun stopAudio() {
        (parentFragment as HomeFragment).stopCallIfNeeded()
        resetPlayingItem()
    }

    /**
     * Index into the adapter data of the item marked playing, or -1 when none is.
     */
    private var positionPlay = -1
    /**
     * Paging cursor from the last reply; modes 0 and 1 reset it to 0 before the request.
     */
    private var index = 0
    /**
     * Items left on the server per the last reply; it starts at 1 so the first load-more can run,
     * and 0 stops further load-more calls.
     */
    private var remain = 1
    /**
     * Set in onFragmentResume and cleared in onFragmentPause.
     */
    private var mResume = false

    /**
     * 获取列表数据
     */
    @SuppressLint("CheckResult")
    private fun getNetData(mode: Int) {
        (parentFragment as HomeFragment).stopCallIfNeeded()

        // Only mode 0 shows the loading dialog; refresh uses the swipe spinner and load-more the
        // adapter footer.
        when (mode) {
            0 -> {
                showLoading()
            }
        }
        // The cursor is reset before the remain check, so a refresh always starts at page 0 no
        // matter what remain the last reply gave.
        if (mode != 2) {
            index = 0
            isRefreshforLog = true
        } else {
            isRefreshforLog = false
        }
        // Load-more returns without a request once the server has reported that nothing remains.
        if (mode == 2 && remain == 0) {
            //不刷新！！！
            return
        }

        // Sends a page of 30, the cached city and province (empty strings when unknown), online
        // "0" and the filters from getMinAge and getMaxAge.
        val requestParams: HashMap<String, Any> = HashMap()
        requestParams["action"] = "sameProvinceRec"
        requestParams["index"] = index
        requestParams["size"] = 30
        requestParams["cityId"] = getCityId()
        requestParams["cityName"] = getCityName()
        requestParams["online"] = "0"
        // The per-user "only real" preference becomes "1" or "0".
        val isOnlyShowTrue =
            GiftPrefs.getBoolean(context, "key_select_age_only_real" + AppSessionManager.getInstance().uid, false)
        requestParams["real"] = if (isOnlyShowTrue) "1" else "0"
        requestParams["provinceId"] = AppSessionManager.getCachedLocation()?.province?.id ?: ""
        requestParams["provinceName"] = AppSessionManager.getCachedLocation()?.province?.name ?: ""
        // The casts assume getMinAge and getMaxAge return a string; both give an empty string when
        // no filter is set.
        requestParams["minAge"] = getMinAge() as String
        requestParams["maxAge"] = getMaxAge() as String
        // ResponseTransformer.handleResult unwraps the reply, and TheadHelper.applySchedulers sets
        // the threads, so the callbacks can touch views.
        ApiHelper.getApiService()
            .sameProvinceRec(requestParams)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ response ->
                when (mode) {
                    // A first load or refresh replaces the list: the uid set is cleared so
                    // de-duplication starts over, and the exposure record is reset.
                    0, 1 -> {
                        // Clearing here keeps uids from an earlier list from filtering out users
                        // in the new first page.
                        setUid.clear()
                        hideLoading()
                        refresh_list_province_home.isRefreshing = false
                        // The record is reset on every first load or refresh, before the new list
                        // is shown.
                        mDisplayRecordUtil!!.reset()
                        if (null != response) {
                            refreshAdapterUIThread()
                            val isEmpty = ListUtils.isEmpty(response.infos)
                            // An empty page shows the empty state, with the tip shown unless
                            // show_nearby_user is 0, and turns load-more off.
                            if (isEmpty) {
                                mDynamicEmpty!!.visibility = View.VISIBLE
                                mDynamicEmptyTip!!.visibility =
                                    if (show_nearby_user != 0) View.VISIBLE else View.GONE
                                provinceListAdapter.notifyDataSetChanged()
                                mList.clear()
                                provinceListAdapter.setNewData(response.infos)
                                provinceListAdapter.setEnableLoadMore(false)
                            } else {
                                mDynamicEmpty!!.visibility = View.GONE
                                // Replaces mList with the new page, then drops repeats by uid:
                                // uids [a, b, a] become [a, b].
                                mList.clear()
                                mList.addAll(response.infos)

                                // 列表去重
                                val iterator = mList.iterator()
                                // setUid.add returns false for a uid it already holds, which is
                                // how a repeated user is found and removed.
                                while (iterator.hasNext()) {
                                    if (!setUid.add(iterator.next().uid)) {
                                        iterator.remove()
                                    }
                                }

                                // The adapter gets a copy, so later changes to mList do not change
                                // the adapter's list directly.
                                provinceListAdapter.setNewData(ArrayList(mList))
                            }

                            // The reply's cursor replaces the local one, so the next load-more
                            // asks for the page after this one.
                            remain = response.remain
                            index = response.index

                            // Stores the server's age bounds in the session; getMaxAge and
                            // getMinAge fall back to them and getSuitableList filters with them.
                            AppSessionManager.getInstance()
                                .matchFilterState = response.maxAge
                            AppSessionManager.getInstance()
                                .chatFilterState = response.minAge
                        } else {
                            showErrorTip(
                                refresh_list_province_home,
                                "当前网络异常，请检查网络连接"
                            )
                        }
                    }
                    // Load-more appends only users who pass getSuitableList, and adds the same
                    // list to the adapter and to mList so the two stay aligned.
                    2 -> {
                        //加载更多
                        if (null != response) {
                            remain = response.remain
                            index = response.index
                            // A reply with no infos still moves the cursor but adds nothing.
                            if (response.infos.size > 0) {
                                val subList = response.infos
                                val suitableInfos = getSuitableList(subList)
                                if (ListUtils.isNotEmpty(suitableInfos)) {
                                    provinceListAdapter.addData(suitableInfos!!)
                                    mList.addAll(suitableInfos)
                                }
                            }
                        }
                    }
                }

                // Runs for every mode: remain 0 ends the load-more footer, anything else lets it
                // load again.
                if (null != response && response.remain == 0) {
                    // 没有更多数据了
                    provinceListAdapter.loadMoreEnd()
                } else {
                    provinceListAdapter.loadMoreComplete()
                }
            }, { throwable ->
                when (mode) {
                    // A failed first load replaces the list with the error view; a failed refresh
                    // only stops the spinner and keeps the old list.
                    0 -> {
                        hideLoading()
                        showErrorView(refresh_list_province_home)
                    }
                    1 -> {
                        // 下拉刷新
                        val srlRefresh = refresh_list_province_home
                        srlRefresh?.isRefreshing = false
                    }
                    // Marks the footer as failed so the user can try loading more again.
                    2 -> provinceListAdapter.loadMoreFail()
                    else -> {
                    }
                }
            })
    }

    /**
     * Returns the cached city's id, or an empty string when there is no cached location, no city
     * or an empty id.
     */
    private fun getCityId() : String{
        val location = AppSessionManager.getCachedLocation()
        val city = location?.city
        return if (city != null && StringUtils.isNotEmpty(city.id)){
            city.id
        }else{
            ""
        }
    }

    /**
     * Same rules as getCityId for the city's name.
     */
    private fun getCityName() : String{
        val location = AppSessionManager.getCachedLocation()
        val city = location?.city
        return if (city != null && StringUtils.isNotEmpty(city.name)){
            city.name
        }else{
            ""
        }
    }

    /**
     * Uids shown since the last first load or refresh; shared between the refresh de-duplication
     * and getSuitableList.
     */
    private val setUid: HashSet<String> = HashSet()

    //按筛选年龄过滤并去重
    private fun getSuitableList(fromNetList: ArrayList<HomeUserResponse.UserResponse>): ArrayList<HomeUserResponse.UserResponse>? {
        // minAge comes from chatFilterState and maxAge from matchFilterState, matching how the
        // refresh reply stored them.
        val minAge = AppSessionManager.getInstance().chatFilterState
        val maxAge = AppSessionManager.getInstance().matchFilterState

        val suitableList = ArrayList<HomeUserResponse.UserResponse>()

        // With both bounds -1 the page is returned as it came, without the age filter or the uid
        // check.
        if (minAge == -1 && maxAge == -1) {
            //不过滤
            return fromNetList
        } else {
            for (response in fromNetList) {
                // Users with an empty age are skipped when a filter applies; a user is kept only
                // if the age is in [minAge, maxAge] and the uid is new, so bounds 20 and 30 keep a
                // new user aged 25 and skip one aged 31.
                if (StringUtils.isNotEmpty(response.age)) {
                    val age = response.age
                    val ageInt = Integer.parseInt(age)
                    // setUid.add runs only after the age checks pass, so an out-of-range user's
                    // uid is not recorded.
                    if (minAge <= ageInt && ageInt <= maxAge && setUid.add(response.uid)) {
                        suitableList.add(response)
                    } else {
                        //重了
                        MDLog.i("xxxx-->", "重了" + response.uid + "name:" + response.userName)
                    }
                }
            }
        }
        return suitableList
    }

    /**
     * True for first loads and refreshes, false for load-more.
     */
    private var isRefreshforLog = false

    /**
     * 获取精选的动态信息
     */
    @SuppressLint("CheckResult")
    private fun getDyamicData() {
        // Fetches the dynamics shown in the header and hides the strip when the reply has none;
        // failures are ignored and the strip keeps its last state.
        val datingDynamics = "datingDynamics"
        ApiHelper.getApiService()
            .getDynamic(datingDynamics, 3, 0, 20)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ response: DynamicResponse? ->
                if (null != response && null != response.infos) {
                    // isFirst makes the "p_index_finish" count log only once per fragment.
                    if (isFirst) {
                        EventLogger.logRoomCount(
                            "p_index_finish",
                            response.infos.size.toString() + ""
                        )
                        isFirst = false
                    }
                }

                // bindDynamicItems receives the reply's own index and remain together with its
                // items.
                if (null != response && ListUtils.isNotEmpty(response.infos)) {
                    mDynamicView!!.bindDynamicItems(
                        response.infos,
                        response.index,
                        response.remain,
                        true
                    )
                    mDynamicView!!.visibility = View.VISIBLE
                } else {
                    mDynamicView!!.visibility = View.GONE
                }
            }) {

            }
    }

    //记录刷新时间
    private var refreshTime = 0L
    /**
     * Cleared on each resume.
     */
    private var bannerInts = ArrayList<Int>()


    /**
     * 获取页面的数据,最后返回了获取 list的数据
     */
    @SuppressLint("CheckResult")
    private fun getData(mode: Int) {
        // Only first loads and refreshes stamp refreshTime, which onTabChangedRefresh checks
        // later.
        if (mode == 0 || mode == 1) {
            refreshTime = System.currentTimeMillis()
        }
        // The dynamics header reloads on every call, even without the location permission.
        getDyamicData()

        // Kept in isHasPermission so onFragmentResume can tell whether the last load ran without
        // it.
        isHasPermission = LocationPermissionHelper.getInstance()
            .hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (isHasPermission) {
            // After a denial followed by a grant, the cached location may be stale, so the spinner
            // stops, a location update runs, and the list loads only when it completes.
            if (isNeedtoChangeLocalTabName) {
                //从没有权限变为有权限，需要去更新地理位置信息，否则获取的不准确
                refresh_list_province_home.isRefreshing = false
                AppSessionManager.requestLocationUpdate {
                    (parentFragment as HomeFragment).updateSameProvinceCity()
                    mPermissionEmpty?.visibility = View.GONE

                    if (show_nearby_user == 0) {
                        mDynamicEmpty?.visibility = View.VISIBLE
                        mDynamicEmptyTip?.visibility = View.GONE
                    } else {
                        getNetData(mode)
                    }
                }
                // Cleared at once, so a getData that runs before that location update completes
                // takes the normal path.
                isNeedtoChangeLocalTabName = false
            } else {
                // With a known location the prompt is hidden and the list loads at once.
                mPermissionEmpty?.visibility = View.GONE
                getNetData(mode)
            }

            (parentFragment as HomeFragment).updateSameProvinceCity()

        } else {
            //没有给权限，需要隐藏刷新给出界面提示
            refresh_list_province_home.isRefreshing = false
            // Without permission no request is made; the prompt button asks for the permission as
            // a user click, which allows jumping to app settings.
            mPermissionEmpty?.visibility = View.VISIBLE
            mGotoPermission?.setOnClickListener {
                requestLocationPermission(mode, true)
            }
        }

        // Only first loads ask the parent to check its batch-like button.
        if (mode == 0) {
            (parentFragment as HomeFragment).checkBatchLikeButton();
        }
    }


    /**
     * Tells whether enough time has passed since the last denial to ask for location again; stored
     * values 0 and 1 count as timed out.
     */
    private fun isPermissionRequestTimeout(): Boolean {
        //查看_是否过48小时
        val savedTime: Long =
            GiftPrefs.getLong(context, "permission_save_time", -1)
        if (savedTime == 1L) {
            return true
        } else if (savedTime == 0L) {
            return true
        }
        // With no stored time the default -1 makes the difference huge, so the result is true;
        // otherwise it is true once the elapsed time reaches 172740000 ms.
        return System.currentTimeMillis() - savedTime >= 172740000L
    }

    //是否有权限
    private var isHasPermission = false

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    private fun requestLocationPermission(mode: Int, isUserClick: Boolean) {
        // Taken before the request so the result can show whether a reply came back at once,
        // without a system prompt.
        val currentTime = System.currentTimeMillis()
        // The permission description event is posted only while the permission is not yet granted;
        // each result then posts ShowPermissionDesc(false).
        if (!RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_LOCATION))
        }

        // requestEach gives one Permission per requested name, so this callback runs once here.
        RxPermissions(requireActivity())
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { permission ->
                EventBus.getDefault().post(ShowPermissionDesc(false))
                // Granted: a fresh location is fetched first; then show_nearby_user 0 shows the
                // empty state without a request, and any other value loads the list in the given
                // mode.
                if (permission.granted) {
                    isHasPermission = true
                    AppSessionManager.requestLocationUpdate {
                        (parentFragment as HomeFragment).updateSameProvinceCity()
                        mPermissionEmpty?.visibility = View.GONE

                        if (show_nearby_user == 0) {
                            mDynamicEmpty?.visibility = View.VISIBLE
                            mDynamicEmptyTip?.visibility = View.GONE
                        } else {
                            getNetData(mode)
                        }
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // A denial that may still be asked about again records the time, which starts
                    // the wait in isPermissionRequestTimeout.
                    GiftPrefs.putLong4(context, "permission_save_time", System.currentTimeMillis())
                } else {
                    //拒绝
                    isNeedtoChangeLocalTabName = true
                    // Only a tap on the prompt button opens app settings; automatic requests from
                    // resume do not.
                    if (isUserClick) {
                        //提示去设置界面打开权限
                        gotoAppDetailSetting()

                    } else {
                        // The guide dialog is considered only if an earlier denial time was
                        // stored.
                        if (GiftPrefs.getLong(context, "permission_save_time", -1L) > 0) {
                            // A result within 200 ms of the request is taken to mean no system
                            // prompt was shown, so the app's own dialog points to settings.
                            if (System.currentTimeMillis() - currentTime < 200) {
                                //系统没有弹出授权框时显示引导dialog
                                showRequestPermissionDialog()
                            }
                        }
                    }
                    // Every permanent denial records the time, restarting the wait before the next
                    // automatic request.
                    GiftPrefs.putLong4(context, "permission_save_time", System.currentTimeMillis())
                }
            }
    }

    /**
     * Returns the named query parameter of gotoUrl, or an empty string when it is missing or
     * empty.
     */
    private fun parseUrlParams(gotoUrl: String, params: String): String? {
        val value: String? = Uri.parse(gotoUrl).getQueryParameter(params)
        return if (!StringUtils.isNotEmpty(value)) {
            ""
        } else value
    }

    /**
     * Opens this app's details page so the user can enable location.
     */
    private fun gotoAppDetailSetting() {
        try {
            // On ROMs that PermissionChecker.isSpecialRom flags, the page opens through
            // AppUtil.openAppDetail instead of the standard settings intent.
            if (PermissionChecker.isSpecialRom()) {
                AppUtil.openAppDetail(AppUtils.getContext())
            } else {
                val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                localIntent.data = Uri.fromParts("package", AppUtils.getBasePackageName(), null)
                startActivity(localIntent)
            }
        } catch (e: Exception) {
            // Any failure to open the details page falls back to the list of all applications.
            gotoInstalledAppList()
        }

    }

    /**
     * Failures here are caught and ignored, so the tap then does nothing.
     */
    private fun gotoInstalledAppList() {
        try {
            val intent = Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS")
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * Inflates the header and looks up its parts; provinceListAdapter must exist, because the
     * header is added to it at the end.
     */
    private fun intHeaderView() {
        mHeaderView =
            View.inflate(activity, R.layout.hongniang_match_dynamic_home_list_item, null)
        mDynamicView = mHeaderView.findViewById<View>(R.id.item_matchView) as MatchDynamicHomeView
        mDynamicEmpty = mHeaderView.findViewById(R.id.tv_page_empty_for_home)
        // This id comes from another package's R class, unlike the other header views.
        mDynamicEmptyContent = mHeaderView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)
        mDynamicEmptyTip = mHeaderView.findViewById(R.id.tv_empty_tip)


        //获取无定位权限情况下的权限按钮
        mPermissionEmpty = mHeaderView.findViewById(R.id.tv_page_empty_for_local_no_permission)
        mGotoPermission = mHeaderView.findViewById(R.id.tv_goto_permission)
        mTvPermission = mHeaderView.findViewById(R.id.tv_empty_permission)
        mTvPermission?.text = "打开定位权限，才能搭讪同省的异性哦"

        mDynamicAddProfile = mHeaderView.findViewById(R.id.lin_need_add_profile)
        mDynamicTvProfile = mHeaderView.findViewById(R.id.tv_profile)
        // Tapping a dynamic opens its dating room with a fixed source and the item's own log code,
        // after the same click throttle as list items.
        mDynamicView?.setOnItemClickListener { roomid, roomMode, logCode ->
            if (ClickThrottle.tryPass()){
                return@setOnItemClickListener
            }
            EventLogger.logClickWithSource("xqdt001", "from_index")
            activity?.let { activity ->
                RoomRouter.gotoDatingRoom(
                    activity,
                    roomid,
                    roomMode,
                    "from_xqdongtai",
                    logCode
                )
            }
        }
        // Adding the header moves every data position by headerLayoutCount, which all
        // notifyItemChanged calls here add back.
        provinceListAdapter.addHeaderView(mHeaderView)
    }

    /**
     * Runs the online-icon action for item b at data index c: users already followed open a chat,
     * and others go through HeartBeatHelper.requestPickUp, whose outcome picks how the accost is
     * sent.
     */
    @SuppressLint("CheckResult")
    private fun setZan(b: HomeUserResponse.UserResponse?, c: Int) {
        if (b == null) {
            return
        }
        if (ListUtils.isEmpty(provinceListAdapter.data)) {
            return
        }

        // Already followed: logs click type 2 and opens the chat with the gift panel.
        if (b.follow) {
            EventLogger.recordClick(
                provinceListAdapter.data[c].logInfo,
                "8-index".replace("index", "" + c),
                2
            )
            turn2Chat(
                b.uid,
                b.userName,
                b.iconUrl,
                "p_index_province"
            )
        } else {
            // Not followed: logs click type 3 and collects device info before the pick-up request.
            EventLogger.recordClick(
                provinceListAdapter.data[c].logInfo,
                "8-index".replace("index", "" + c),
                3
            )
            //首页有搭讪就一定要判断免费沟通
            EventLogger.collectDeviceInfo("zan")
            // Shows a loading dialog that cannot be cancelled before the pick-up request.
            LoadingDialog.showLoadingCancelable(activity, false)
            // Casting activity to AppCompatActivity assumes the fragment is attached to one.
            HeartBeatHelper.requestPickUp(
                activity as AppCompatActivity,
                b.uid,
                object : HeartBeatHelper.HeartBeatCallback {

                    // This branch sends the accost via ChatMessageSender.accost and, on success,
                    // marks b as followed and redraws its row.
                    override fun onUnavailable() {
                        val appCompatActivity: AppCompatActivity? = activity as AppCompatActivity?
                        ChatMessageSender.accost(
                            appCompatActivity,
                            b.uid,
                            b.makerApprove.toString(),
                            b.userName,
                            b.userSex.toString() + "",
                            b.iconUrl,
                            "p_index_province",
                            "p_index_province",
                            false,
                            object : RequestCallback {
                                override fun onError(error: HttpError?) {
                                }

                                override fun onSubscribe(d: Disposable?) {
                                }

                                // Sets follow on b itself and redraws the row at header count plus
                                // c.
                                override fun onSuccess() {
                                    b.follow = true
                                    provinceListAdapter.notifyItemChanged(
                                        provinceListAdapter.headerLayoutCount + c,
                                        -1
                                    )
                                }
                            }
                        )
                    }

                    // This branch likes the user with the value 1 and marks the row followed on
                    // success.
                    override fun onProceed() {
                        ChatMessageSender.likePeopleFromAccost(
                            activity,
                            b.uid,
                            b.userName,
                            b.userSex.toString(),
                            b.iconUrl,
                            "p_index_province",
                            "p_index_province",
                            null,
                            false,
                            false,
                            1,
                            object : RequestCallback {
                                override fun onError(error: HttpError?) {
                                }

                                override fun onSubscribe(d: Disposable?) {
                                }

                                override fun onSuccess() {
                                    markFollowed(c)
                                }
                            }
                        )
                    }

                    // Same as onProceed but passes 2 instead of 1.
                    override fun onFreePickupAvailable() {
                        ChatMessageSender.likePeopleFromAccost(
                            activity,
                            b.uid,
                            b.userName,
                            b.userSex.toString(),
                            b.iconUrl,
                            "p_index_province",
                            "p_index_province",
                            null,
                            false,
                            false,
                            2,
                            object : RequestCallback {
                                override fun onError(error: HttpError?) {
                                }

                                override fun onSubscribe(d: Disposable?) {
                                }

                                override fun onSuccess() {
                                    markFollowed(c)
                                }
                            }
                        )
                    }

                    // 搭讪成功后刷新对应条目的关注状态
                    private fun markFollowed(position: Int) {
                        // The bounds check guards against the list having shrunk while the request
                        // ran.
                        if (position < provinceListAdapter.data.size) {
                            provinceListAdapter.data[position].follow = true
                            provinceListAdapter.notifyItemChanged(
                                provinceListAdapter.headerLayoutCount + position,
                                -1
                            )
                        }
                    }
                })
        }
    }

    /**
     * Guide dialog shown when the system gives no prompt; confirming opens app settings and
     * cancelling does nothing.
     */
    private fun showRequestPermissionDialog() {
        val dialog = LocationDialog(activity, "权限申请", "打开地理位置权限，附近的异性在等你")
        dialog.setConfirmText("开启权限")
        dialog.setCancelable(true)
        dialog.setListener(object : LocationDialog.LocationDialogListener {
            override fun onConfirm() = gotoAppDetailSetting()
            override fun onCancel() {}
        })
        dialog.show()
    }

    /**
     * Clears the playing flag on the marked item and redraws it with the header offset; the mark
     * stays if positionPlay is past the end of the data.
     */
    override fun resetPlayingItem() {
        if (positionPlay != -1) {
            if (positionPlay < provinceListAdapter.data.size) {
                provinceListAdapter.data[positionPlay].isPlay = 0
                provinceListAdapter.notifyItemChanged(
                    provinceListAdapter.headerLayoutCount + positionPlay,
                    -1
                )
                // Reset only after the item was updated.
                positionPlay = -1
            }
        }
    }

    /**
     * Opens a chat with the gift panel, passing the fixed values "msg" and "homeTab" together with
     * the caller's source.
     */
    private fun turn2Chat(uid: String, userName: String, avatar: String, innerSourceV2: String) {
        ChatActivity.startChatWithGiftPanel(
            activity,
            uid,
            userName,
            avatar,
            "msg",
            "homeTab",
            innerSourceV2
        )
    }

    /**
     * Reloads in refresh mode, so no loading dialog is shown and the permission check runs again.
     */
    override fun reTry(){
        refreshAdapterUIThread()
        getData(1)
    }

    /**
     * Set by changeIsShow; 0 means show the empty state instead of loading after a location update
     * and hide the tip on an empty page, and any other value (including the starting -1) does the
     * opposite.
     */
    private var show_nearby_user = -1

    /**
     * Updates show_nearby_user for later loads; it does not reload by itself.
     */
    fun changeIsShow(show: Int) {
        show_nearby_user = show
    }

    /**
     * Delivered on the main thread, so the handler can update the adapter directly.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshHomeEvent?) {
        if (event == null) {
            return
        }
        // Type 1 marks the user with the given uid as followed, type 3 reloads the list, and other
        // types are ignored.
        when (event.type) {
            1 -> {
                if (!StringUtils.isNotEmpty(event.uid)) {
                    return
                }
                // Only the first row with a matching uid is updated, and the loop then stops.
                if (ListUtils.isNotEmpty(provinceListAdapter.data)) {
                    for (i in provinceListAdapter.data.indices) {
                        if (provinceListAdapter.data[i].uid == event.uid) {
                            provinceListAdapter.data[i].follow = true
                            // Adds one to the position when the adapter has any header, which
                            // matches the single header added in intHeaderView.
                            provinceListAdapter.notifyItemChanged(
                                if (provinceListAdapter.headerLayoutCount > 0) i + 1 else i,
                                -1
                            )
                            break
                        }
                    }
                }
            }
            // Reloads the list in refresh mode.
            3 -> {
                reTry()
            }
            else -> {
            }
        }
    }

    /**
     * When the fragment becomes hidden inside a parent, audio stops, which needs the parent to be
     * a HomeFragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser && parentFragment != null) {
            stopAudio()
        }
    }


    /**
     * Only calls the base implementation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
