/*
 * Shows the family square screen: a header for the user's family, a banner carousel and a tab
 * fragment, all built from the two LiveData fields of FamilyRankViewModel. onCreate attaches both
 * observers before the first getData call. The state layout's retry action and both EventBus
 * handlers reuse that same getData call. Each family result rebuilds the tab fragment so its
 * arguments follow the latest location and tab data. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bean.FamilySquareRefresh
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityFamilyRankBinding
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.fragment.FamilySquareTabFragment
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.banner.Banner
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家族广场
 */
class FamilySquareActivity : BaseMVVMActivity<ActivityFamilyRankBinding, FamilyRankViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.logSimpleClick("familypage")
        EventBus.getDefault().register(this)
        binding.viewModel = viewModel
        findViewById<ToolBarView>(R.id.toolbar_famliy).setOnBackClickListener { finish() }
        findViewById<ToolBarView>(R.id.toolbar_famliy).setOnRightTitleClickListener {
            EventLogger.logSimpleClick("familypage_createfamily")
            CreateFamilyActivity.start(thisActivity())
        }
        viewModel.familyLiveData.observe(this, {
            // The toolbar's right image is hidden whenever familyId is non-empty, and stays shown
            // when the id is null or empty.
            findViewById<ToolBarView>(R.id.toolbar_famliy).setRightImageGone(!StringUtils.isEmpty(it.familyId))
            findViewById<TextView>(R.id.tv_family_name).text = it.name
            findViewById<TextView>(R.id.tv_family_active).text = "周活跃度：${it.weekVitality}"
            ImageLoader.loadUrlWithPlaceholder(thisActivity(), it.icon, findViewById<RoundedImageView>(R.id.iv_family_avatar),
                R.drawable.icon_family_avatar_default)

            // Drops the fragment from the previous result first, because a fragment's arguments
            // are set only when it is built, so every result needs a new instance.
            squareFragmet?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }

            squareFragmet = FamilySquareTabFragment().apply {
                // Null province and city ids become empty strings, so both keys are always
                // present. The tab list is passed on as it is and may be null.
                val bundle = Bundle().apply {
                    putBoolean("isLocation", it.location)
                    putString("provinceId", it.provinceId ?: "")
                    putString("cityId", it.cityId ?: "")
                    putStringArrayList("tabList", it.familyTabList as java.util.ArrayList<String>?)
                }
                arguments = bundle
            }
            // squareFragmet was assigned just above, so the non-null assertion holds.
            supportFragmentManager.beginTransaction().replace(R.id.container, squareFragmet!!).commit()
        })
        viewModel.bannerInfo.observe(this) {
            // Keeps one URL per bannerConf entry in the same order, so a clicked position indexes
            // back into the same entry in the click listener.
            val bannerList = ArrayList<String?>()
            it.bannerConf.forEach { bean ->
                bannerList.add(bean.pic_url)
            }
            val mBanner = findViewById<Banner>(R.id.family_rank_banner)
            mBanner.setBannerStyle(1)
                .setIndicatorGravity(8).setImageLoader(object : BannerImageLoader() {
                    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?, position: Int) {
                        // The images given to setImages are String URLs, which is why path is cast
                        // to String.
                        ImageLoader.loadUrl(this@FamilySquareActivity, path as String, imageView)
                    }
                })
                .setImages(bannerList)
                .start()
            findViewById<Banner>(R.id.family_rank_banner).setOnBannerListener { position ->
                if (FastClickChecker.tryPass()) {
                    return@setOnBannerListener
                }
                EventLogger.logSimpleClick("familypage_banner")
                NotifyActionRouter.handleUri(this@FamilySquareActivity,
                    GotoUrlUtils.toGotoUrl(it.bannerConf[position].goto_url))
            }
        }
        // The retry action repeats the same getData call that starts the first load.
        setStateLayoutManager(StateLayoutManager(findViewById<LinearLayout>(R.id.ll_root_view)) {
            viewModel.getData()
        })
        viewModel.getData()
        findViewById<RelativeLayout>(R.id.root_my_family).setOnClickListener {
            EventLogger.logSimpleClick("familypage_chat")
            EventLogger.logSimpleClick("familypage_myfamily")
            // Reads the latest family value at click time. Before any result arrives, both the id
            // and the name passed are null.
            FamilyChatActivity.start(this@FamilySquareActivity, viewModel.familyLiveData.value?.familyId, viewModel.familyLiveData.value?.name)
        }
    }

    /**
     * 创建家族结果回调：成功则刷新，否则关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatLoginResult(roomEvent: CreateFamilyEvent) {
        // A statu of 0 reloads the page. Any other value closes the screen.
        if (roomEvent.statu == 0) {
            viewModel.getData()
        } else {
            finish()
        }
    }

    /**
     * Holds the tab fragment added for the latest family result, so the next result can remove it.
     * It stays null until the first result arrives.
     */
    private var squareFragmet: FamilySquareTabFragment? = null

    /**
     * 家族广场刷新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatLoginResult(refresh: FamilySquareRefresh) {
        // Any refresh event reloads both the family data and the banner.
        viewModel.getData()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * 开始activity的方法
         * @param isChat 是否是聊天
         */
        @JvmStatic
        fun start(activity: Activity, isChat: Boolean = false) {
            // Only isChat is put in the extras, and it defaults to false when callers omit it.
            val inten = Intent(activity, FamilySquareActivity::class.java)
            inten.putExtra("isChat", isChat)
            activity.startActivity(inten)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_family_rank
    }
}
