/*
 * Hosts four family square tabs (nearby, hot, friend and history), taking their titles and
 * location ids from the fragment arguments. It switches tab when a FamilySquareChangeTab event
 * arrives through EventBus. While the fragment is resumed, a Handler ticks once a second and,
 * every sixty ticks, asks the server whether to show a red bag popup. When the server says yes,
 * the time is saved per user and the dialog opens. After that, startFamilyLoop stops rescheduling
 * for the rest of that calendar day, and pausing removes any pending tick.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.EntrancePopWindowBean
import com.pelrotia.matchmaker.bean.FamilySquareChangeTab
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.FamilyRedBagDialog
import com.pelrotia.matchmaker.hongniang.view.TextHintTab
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.GiftPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

class FamilySquareTabFragment : BaseScrollTabGroupFragment() {

    private val tabList = ArrayList<String>()
    private var isLocation = true
    private var cityId = ""
    private var provinceId = ""

    /**
     * Each MSG_TICK requests the popup when the counter is a multiple of 60, then counts up and
     * schedules the next tick. For example, the first tick after the first resume has counter 0
     * and requests at once, about 1 s after resume. The next request comes at counter 60, about a
     * minute later.
     */
    private val timer = Handler(Handler.Callback {
        if (it.what == MessageFragment.MSG_TICK) {

            if (familyLoopTime % 60 == 0)  // 一分钟
                requestUpWindow()
            familyLoopTime++
            startFamilyLoop()
        }
        return@Callback true })
    /**
     * Not reset on pause or resume, so the spacing between requests carries over across visits.
     */
    private var familyLoopTime = 0

    override fun getLayout(): Int {
        return R.layout.famliy_rank_item
    }

    override fun initViews(view: View?) {
        EventBus.getDefault().register(this)

        // Without a tabList argument, the rest of the setup and setCurrentTab are skipped,
        // although EventBus is already registered. When tabList is given, provinceId and cityId
        // must also be present, or the !! throws.
        if (arguments?.getStringArrayList("tabList") == null) return
        tabList.addAll(arguments!!.getStringArrayList("tabList")!!)
        isLocation = arguments!!.getBoolean("isLocation")
        provinceId = arguments!!.getString("provinceId")!!
        cityId = arguments!!.getString("cityId")!!

        setCurrentTab(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatLoginResult(tabEvent: FamilySquareChangeTab){
        setCurrentTab(tabEvent.tabIndex)
    }


    override fun onFragmentPause() {
        super.onFragmentPause()
        // Removing the pending tick ends the loop, since only a tick schedules the next one.
        stopFamilyLoop()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        startFamilyLoop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    // 判断日期是不是一天 是的话返回 true
    private fun isSameDay(time: Long): Boolean {
        // Both times are formatted to year-month-day in the default time zone and compared as
        // text. So 23:59 and 00:01 of the next day differ, and the default 0L formats to a 1970
        // date that never matches today.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val nowTime = simpleDateFormat.format(Date())
        val day = simpleDateFormat.format(time)
        return nowTime == day
    }


    private fun stopFamilyLoop() {
        timer.removeMessages(MessageFragment.MSG_TICK)
    }

    private fun startFamilyLoop() {
        // A timestamp saved today under the user's uid plus "upWindow" means the popup already
        // showed today, so no tick is scheduled.
        val hasShowUpWindow = isSameDay(GiftPrefs.getLong(
            activity,
            AppSessionManager.getInstance().uid + "upWindow",
            0L))
        if (hasShowUpWindow) return

        // Queues one tick per call. The tick handler then queues the next one.
        timer.sendEmptyMessageDelayed(MessageFragment.MSG_TICK, 1000L)
    }

    private fun requestUpWindow(){
        // Here the result handling is composed before the thread schedulers.
        ApiHelper.getApiService()
            .familyUpWindow()
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ handleUpWindowResult(it) }, { handleUpWindowError(it) })
    }

    private fun handleUpWindowResult(bean: EntrancePopWindowBean?) {

        // A null bean or a false isShowUpWindow does nothing, and ticking continues.
        val showPop = bean != null && bean.isShowUpWindow
        if (showPop) {  // 第一次弹窗记录时间
            // Saving the time before opening the dialog makes the next startFamilyLoop call see
            // today's date and stop the loop.
            GiftPrefs.putLong4(
                activity,
                AppSessionManager.getInstance().uid + "upWindow",
                System.currentTimeMillis()
            )
            FamilyRedBagDialog.show(requireActivity() as AppCompatActivity, 2, bean!!)
        }

    }

    private fun handleUpWindowError(throwable: Throwable) {
        // Errors are only printed. The loop keeps ticking and asks again 60 ticks later.
        throwable.printStackTrace()
    }

    // ==============================================  FamilyTabTitle  ============================================== //
    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        // The nearby tab gets the location flag plus the city and province ids, the hot tab gets
        // only the ids, and the other two tabs get no arguments.
        val bundle = Bundle()
        bundle.putBoolean("isLocation", isLocation)
        bundle.putString("cityId", cityId)
        bundle.putString("provinceId", provinceId)
        val hotBundle = Bundle()
        hotBundle.putString("cityId", cityId)
        hotBundle.putString("provinceId", provinceId)
        // Reads tabList[0] to tabList[3], so fewer than four titles throws
        // IndexOutOfBoundsException.
        return mutableListOf(
            TextHintTab(tabList[0], FamilyNearbyFragment::class.java, bundle),
            TextHintTab(tabList[1], FamilyHotFragment::class.java, hotBundle),
            TextHintTab(tabList[2], FamilyFriendFragment::class.java, null),
            TextHintTab(tabList[3], FamilyHistoryFragment::class.java, null)
        )
    }
    // ==============================================  FamilyTabTitle  ============================================== //

}
