/*
 * Guide screen shown before a family is created. It registers with EventBus in onCreate and
 * unregisters in onDestroy. It closes itself whenever a CreateFamilyEvent arrives, and
 * CreateFamliyViewModel posts that event after it creates or updates a family. The permission
 * result arrives through the view model's familyPermisson LiveData and decides whether
 * CreateFamilyActivity opens directly or FamilyConditionDialog is shown.
 */
package com.pelrotia.matchmaker.hongniang.activity.createfamliy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityCreateFamliyBeforBinding
import com.pelrotia.matchmaker.hongniang.activity.createrealfa.CreateFamilyActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.FamilyConditionDialog
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.util.StatUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建家族前的引导界面
 */
class BeforCreateFamliyActivity :
    BaseMVVMActivity<ActivityCreateFamliyBeforBinding, BeforCreateFamliyViewModel>() {
    override fun initLayoutId(): Int {
        return R.layout.activity_create_famliy_befor
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    BeforCreateFamliyActivity::class.java
                )
            )
        }
    }

    /**
     * Runs on the main thread for each CreateFamilyEvent posted while this activity is registered;
     * the event's content is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleWechatLoginResult(roomEvent: CreateFamilyEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatUtil.logSimpleClick("createfamily")
        EventBus.getDefault().register(this)
        // Exposes the view model to the data-binding layout.
        binding.viewModel = viewModel
        findViewById<ToolBarView>(R.id.toolbar_befor_create_famliy).setOnBackClickListener {
            finish()
        }
        findViewById<BoldTextView>(R.id.tv_btn_negtive).setOnClickListener {
            //关闭界面
            finish()
            // Logged after finish(), which only schedules the close, so the stat call still runs.
            StatUtil.logSimpleClick("createfamily_apply")
        }
        (viewModel as BeforCreateFamliyViewModel).familyPermisson.observe(this, {
            //如果返回true 直接进入创建界面。否则需要弹窗界面
            if (it.check == true) {
                CreateFamilyActivity.start(thisActivity())
            } else {
                // A null check value counts as not permitted, so the dialog receives the whole
                // FamilyPermisson.
                FamilyConditionDialog.newInstance(it).showDialog(supportFragmentManager)
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)

    }


}
