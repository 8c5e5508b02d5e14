/*
 * Entry page for teenager mode, which shows whether the mode is on and sends the user on to change
 * it. In onCreate it reads AppSessionManager.likeCount once. A value of 1 means the mode is on and
 * tvFirst opens TeenagerCloseActivity, while any other value means off and tvFirst opens
 * TeenagerPasswordActivity.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityTeenagerModeBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.blank.TeenagerModeViewModel

/**
 * 青少年模式首页
 */
class TeenagerModeActivity : BaseMVVMActivity<ActivityTeenagerModeBinding, TeenagerModeViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.activity_teenager_mode
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TeenagerModeActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolBar.setOnBackClickListener { onBackClick() }
        // The state is read only here, so a change made elsewhere shows up only in a new instance.
        // Each branch wires tvFirst to a different handler.
        if (AppSessionManager.getInstance().likeCount == 1) {
            binding.tvSecond.text = "已开启青少年模式"
            binding.tvFirst.text = "关闭青少年模式"
            binding.tvFirst.setOnClickListener { onCloseModeClick(it) }
        } else {
            binding.tvSecond.text = "未开启青少年模式"
            binding.tvFirst.text = "开启青少年模式"
            binding.tvFirst.setOnClickListener { onOpenModeClick(it) }
        }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * This page finishes itself right after launching the next screen, so it is no longer on the
     * back stack.
     */
    private fun onOpenModeClick(view: View) {
        TeenagerPasswordActivity.start(thisActivity())
        finish()
    }

    private fun onCloseModeClick(view: View) {
        TeenagerCloseActivity.start(thisActivity())
        finish()
    }

}
