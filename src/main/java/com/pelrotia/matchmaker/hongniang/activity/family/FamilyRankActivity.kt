/*
 * Shows the family home page, with the user's own family card, a chat button, a create-family
 * action and a ranking list hosted in a fragment. onCreate wires the views, asks the view model to
 * load data and observes two LiveData streams: one fills the family card and one carries popup
 * configuration. A create-family result arriving over EventBus either reloads the data or closes
 * the screen. The isChat flag from the launching intent is handed on to the ranking fragment.
 */
package com.pelrotia.matchmaker.hongniang.activity.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.talvetra.baseroom.util.preference.SpHelper
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityFamilyRankBinding
import com.pelrotia.matchmaker.hongniang.activity.FamilyDetailActivity
import com.pelrotia.matchmaker.hongniang.activity.createfamliy.BeforCreateFamliyActivity
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.fragment.FamliyRankFragment
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.util.PreferenceUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.Analytics
import com.pelrotia.matchmaker.view.state.LoadStateController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

/**
 * 家族首页
 */
class FamilyRankActivity : BaseMVVMActivity<ActivityFamilyRankBinding, FamilyRankViewModel>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity,chat: Boolean = false) {
            val intent = Intent(activity, FamilyRankActivity::class.java)
            intent.putExtra("isChat",chat)
            activity.startActivity(intent)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_family_rank
    }

    /**
     * Set from the intent in onCreate before the fragment is built, and false when the extra is
     * absent.
     */
    var isChat:Boolean = false

    /**
     * Runs on the main thread because it touches the view model and may finish the activity; a
     * statu of 0 reloads, and any other value closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatLoginResult(roomEvent: CreateFamilyEvent) {
        //如果创建成功，刷新页面，如果创建失败，直接返回上一个页面
       if (roomEvent.statu==0){
           getViewModel().getData()
       }else{
           finish()
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent("familypage")
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        getBinding().setViewModel(getViewModel())
        findViewById<ToolBarView>(R.id.toolbar_famliy).setOnBackClickListener { finish() }
        // The retry callback reruns the same data request as the initial load.
        setLoadStateController(LoadStateController(findViewById<LinearLayout>(R.id.ll_root_view) as LinearLayout) { getViewModel().getData() })
        isChat = intent.getBooleanExtra("isChat",false)
        getViewModel().getData()
        getBinding().setClickProxy(object : OnCreateFamilyListener {
            override fun onCreateFamily() {
                Analytics.logEvent("familypage_createfamily")

                BeforCreateFamliyActivity.start(thisActivity())

            }

        })
        //家族信息点击事件
        findViewById<ConstraintLayout>(R.id.root_famliy_item).setOnClickListener {
            Analytics.logEvent("familypage_myfamily")

            // familyId may still be null if the family data has not arrived; it is passed through
            // as is.
            FamilyDetailActivity.start(thisActivity(),getViewModel().familyLiveData.value?.familyId)
        }
        findViewById<TextView>(R.id.tv_famliy_add).setOnClickListener {
            Analytics.logEvent("familypage_chat")

            FamilyChatActivity.start(this,getViewModel().familyLiveData.value?.familyId,getViewModel().familyLiveData.value?.name)
        }
        // The rank number, rank icon and applying label are hidden on this page, and the action
        // button is relabelled as chat.
        findViewById<TextView>(R.id.tv_famliy_rank_num).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_famliy_rank).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_famliy_applying).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_famliy_add).setText("聊天")
        val famliyRankFragment: Fragment = FamliyRankFragment()
        val bundle = Bundle()
        // isChat must already be read from the intent here, since the fragment only sees the value
        // copied into its arguments.
        bundle.putBoolean("isChat",isChat)
        famliyRankFragment.arguments = bundle
        getSupportFragmentManager().beginTransaction().replace(R.id.container,famliyRankFragment).commit()
        getViewModel().getFamilyItem().observe(this,{
            // Items without a familyId leave the card untouched.
            if (!it.familyId.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_famliy_dec).setText(it.declaration)
                findViewById<TextView>(R.id.tv_famliy_name).setText(it.name)
                findViewById<TextView>(R.id.tv_famliy_number).setText("人数:"+it.count + "   人气"+":"+ StringUtils.formatNumber(it.cost))
                ImageLoader.loadImage(thisActivity(),it.avatar,findViewById<CircleImageView>(R.id.iv_famliy_avatar),R.drawable.avatar_famliy_defalut)
                // An avatarStatus of 0 shows the iv_mine_head label; any other value hides it.
                if (it.avatarStatus==0){
                    findViewById<TextView>(R.id.iv_mine_head).setVisibility(View.VISIBLE)

                }else{
                    findViewById<TextView>(R.id.iv_mine_head).setVisibility(View.GONE)
                }
            }
        })
        getViewModel().getPopConfig().observe(this,{familyPopCofiger ->
            val e = PreferenceUtils.getLong("family_config", 0L)
            val time = System.currentTimeMillis()
            val format = SimpleDateFormat("yyyy-MM-dd")
            // Both stamps are reduced to year-month-day, so the popup can fire at most once per
            // calendar day; a stamp from 23:50 and a visit at 00:10 count as different days.
            val dateToday = format.format(e) == format.format(time)
            when {
                !dateToday -> {
                    // The stamp is refreshed even when the switch is off or the user already has a
                    // family, so no popup appears later that day.
                    PreferenceUtils.putLong("family_config", time)
                    if (familyPopCofiger.redBagConfigSwitch==1){
                        if (familyPopCofiger.familyId.isNullOrEmpty()){
                            Analytics.logEvent("familypage_popup")

                            CommonDialog.show(thisActivity(),familyPopCofiger.popTitle,familyPopCofiger.popText,"马上加入","",
                                null)
                        }
                    }

                }
            }

            // A non-empty money value is saved as JSON on every config delivery, independent of
            // the daily check.
            if (!familyPopCofiger.money.isNullOrEmpty()){
                SpHelper.putString(GameApplication.getContext(), "config_money", Gson().toJson(familyPopCofiger.money))
            }

        }  )

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Implemented in onCreate and given to the binding as its click proxy.
     */
    interface OnCreateFamilyListener {
        fun onCreateFamily()
    }


}
