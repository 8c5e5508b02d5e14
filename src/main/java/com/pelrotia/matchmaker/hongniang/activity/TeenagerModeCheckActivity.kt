/*
 * Blocking screen shown when a teenager-mode limit applies, which keeps the user here until a
 * guardian password is accepted. The caller passes type: 1 for the daily usage-time limit and 2
 * for the night-time ban, and initData chooses the message text from it. The password and type go
 * to closePopYoungMode, and checkResult decides whether to finish or to clear the entry.
 * AppSessionManager.swipeEnabled is set true while this screen exists and reset to false in
 * onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityTeenagerModeCheckBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.blank.TeenagerModeCheckViewModel
import com.pelrotia.matchmaker.hongniang.view.PasswordView
import com.pelrotia.matchmaker.mk.KeyboardHelper

/**
 * 青少年模式检查
 */
class TeenagerModeCheckActivity : BaseMVVMActivity<ActivityTeenagerModeCheckBinding, TeenagerModeCheckViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.activity_teenager_mode_check
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, TeenagerModeCheckActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }

    /**
     * 1: APP使用时长提示 2: 夜间禁用时段提示
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reset in onDestroy, so the flag stays true only while this activity is
        // alive.
        AppSessionManager.getInstance().swipeEnabled = true
        initData(intent)
        initEvent()
        initObserve()
    }

    /**
     * The empty override skips super, so the back key does nothing. The screen finishes itself
     * only when checkResult delivers 1.
     */
    override fun onBackPressed() {
        //不可以返回
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSessionManager.getInstance().swipeEnabled = false
    }

    private fun initData(intent: Intent?) {
        // A missing extra or a null intent gives 0, which matches neither branch and keeps the
        // layout's own texts.
        type = intent?.getIntExtra("type", 0) ?: 0
        if (type == 1) {
            binding.forgotText.text = "请输入青少年模式密码"
            binding.confirmText.text = "今日你已累计使用App40分钟，根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。"
        }
        if (type == 2) {
            binding.forgotText.text = "防沉迷提示"
            binding.confirmText.text = "为了保障充足的休息时间，你在每日晚22时至次日早6时期间无法使用App，或由监护人输入密码后继续使用。"
        }
    }

    private fun initEvent() {
        // Each edit disables the confirm text and a completed entry re-enables it, so
        // onConfirmClick sends only a full password.
        binding.passwordView.setInputCompleteListener(object : PasswordView.InputCompleteListener {
            override fun onInputChanged(inputComplete: Boolean) {
                binding.subtitleText.isEnabled = false
            }

            override fun onInputComplete() {
                binding.subtitleText.isEnabled = true
            }
        })
        binding.subtitleText.setOnClickListener { onConfirmClick(it) }
        binding.titleText.setOnClickListener { onForgotPasswordClick(it) }
    }

    private fun onConfirmClick(view: View) {
        if (binding.subtitleText.isEnabled) {
            KeyboardHelper.hideSoftInput(this, binding.passwordView.windowToken)
            // The type goes along with the password, so the view model knows which limit the
            // guardian is lifting.
            viewModel.closePopYoungMode(binding.passwordView.editContent, type)
        }
    }

    private fun onForgotPasswordClick(view: View) {
        TeenagerForgotPasswordActivity.start(thisActivity())
    }

    private fun initObserve() {
        // Results other than 1 and -1 leave the screen as it is. On -1 the entry is cleared so the
        // user can try again.
        viewModel.checkResult.observe(this, { integer ->
            if (integer == 1) {
                finish()
            }
            if (integer == -1) {
                binding.passwordView.clearInput()
            }
        })
    }
}
