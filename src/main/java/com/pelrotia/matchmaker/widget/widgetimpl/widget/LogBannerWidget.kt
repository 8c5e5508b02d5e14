/*
 * Shows a rotating image banner whose items come from the view model. initData observes the banner
 * list and asks for a load. Each new list either hides the banner when empty, or is stored and has
 * its picture URLs pushed into the banner. Listeners set in initListener log an impression the
 * first time each 1-based position is shown, and on a tap they log a click and open the item's
 * goto_url. Both logging paths read tags from that URL through parseUrlParams, which indexes the
 * stored list. An EventBus RechargeEvent with any status except -1 triggers a reload.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BannerBean
import com.pelrotia.matchmaker.bean.RechargeEvent
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.WidgetParams
import com.pelrotia.matchmaker.widget.widgetimpl.viewmodel.LogBannerViewModel
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.innergoto.constant.ListUtils
import com.pelrotia.matchmaker.util.Analytics
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.UrlUtils
import com.pelrotia.matchmaker.router.helper.GotoHelper
import com.pelrotia.matchmaker.view.banner.BannerRoom
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader
import com.pelrotia.matchmaker.widget.base.widget.BaseWidget
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogBannerWidget(activity: FragmentActivity?) : BaseWidget<LogBannerViewModel>(activity) {
    /**
     * Set by initView, or later by onBannerListChanged if it is still null. Every use goes through
     * a safe call, so a missing view skips that step. initListener attaches its listeners only if
     * this is already set when it runs.
     */
    var mBanner: BannerRoom? = null
    /**
     * Holds the 1-based positions whose impression has been logged. It is never cleared, so each
     * position is logged at most once for this widget, even across reloads.
     */
    private val mPositionRecord = mutableListOf<Int>()
    /**
     * The last non-empty list received. Banner position n is read as index n here.
     */
    private var bannerListInfo: MutableList<BannerBean> = mutableListOf()

    override fun getViewLayout(): Int {
        return R.layout.widget_logbanner_layout
    }

    override fun getLayoutParams(): BaseWidgetParams? {
        return WidgetParams.Builder()
            .setType(13)
            .setPriority(127)
            .addScene(3)
            .addScene(2)
            .build()
    }

    override fun initView() {
        mBanner = findView(R.id.banner_view) as BannerRoom?
    }

    override fun initData() {
        val viewModel = getViewModel()
        val data = viewModel?.getBannerList()
        data?.observe(widgetContext, Observer { onBannerListChanged(it) })
        // A null view model skips both observing and loading.
        getViewModel()?.loadBanners()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RechargeEvent) {
        // A status of -1 is ignored, and any other status reloads the banners.
        if (event.status == -1) {
            return
        }
        getViewModel()?.loadBanners()
    }

    private fun onBannerListChanged(it: List<BannerBean>?) {
        // A null or empty list only hides the banner, and bannerListInfo keeps holding the
        // previous list.
        if (it == null || ListUtils.isEmpty(it)) {
            this.mBanner?.visibility = View.GONE
        } else {
            // If the banner was not found at init, it is looked up again by a second id; either
            // way it is shown again after an empty list hid it.
            if(this.mBanner==null) {
                this.mBanner = getWidgetLayout()?.findViewById<BannerRoom>(R.id.banner)
            }
            this.mBanner?.visibility = View.VISIBLE
            setBannerListInfo(it.toMutableList())
        }
    }


    private fun setBannerListInfo(bannerListInfo: MutableList<BannerBean>) {
        this.bannerListInfo = bannerListInfo
        // The first page's impression is logged here with number "1", tagged from item 0's URL.
        // onPageSelected stores the same 1-based numbers, so that page is not logged twice.
        if (!mPositionRecord.contains(1)) {
            mPositionRecord.add(1)
            Analytics.logEvent("p_banner_activity",
                parseUrlParams(0,"banner_type"),parseUrlParams(0,"people_type"),
                "1"
            )
        }
        // Only the pic_url values are passed on, in list order, which keeps banner positions
        // aligned with bannerListInfo indexes.
        val bannerUrl = mutableListOf<String?>()
        this.bannerListInfo.forEach {
            bannerUrl.add(it.pic_url)
        }

        this.mBanner?.update(bannerUrl)
    }

    override fun initListener() {
        this.mBanner?.setBannerStyle(1)?.setIndicatorGravity(6)
        this.mBanner?.setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?, position: Int) {
                // Each path is one of the String URLs given by setBannerListInfo, which the cast
                // relies on.
                ImageLoader.load(widgetContext,path as String,imageView)
            }
        })
        this.mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions arrive 0-based, while the record and the logged number are 1-based.
                // For example, position 2 stores 3 and logs "3".
                val number = position + 1
                if (mPositionRecord.contains(number))
                    return
                mPositionRecord.add(number)
                Analytics.logEvent("p_banner_activity",
                    parseUrlParams(position,"banner_type"),parseUrlParams(position,"people_type"),
                    number.toString())
            }
        })
        // The click index is 0-based too. Tapping the first item logs "1" and opens the normalized
        // goto_url of bannerListInfo[0].
        this.mBanner?.setOnBannerListener {
            Analytics.logEvent("c_banner_activity",
                parseUrlParams(it,"banner_type"),parseUrlParams(it,"people_type"),
                (it+1).toString()
            )
            GotoHelper.open(widgetContext, UrlUtils.normalize(bannerListInfo[it].goto_url))
        }
    }

    /**
     * Reads one query parameter from the goto_url of the item at the given position, and the
     * position must lie inside bannerListInfo. A missing or empty value becomes "". For example,
     * "?banner_type=a&people_type=" gives "a" for banner_type and "" for people_type.
     */
    private fun parseUrlParams(position: Int,key:String): String? {
        val uri = Uri.parse(this.bannerListInfo[position].goto_url)
        val value = uri.getQueryParameter(key)
        return when{
            StringUtils.isNotEmpty(value) -> value
            else->""
        }
    }
}
