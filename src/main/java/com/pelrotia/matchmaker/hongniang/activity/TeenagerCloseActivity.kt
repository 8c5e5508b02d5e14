/*
 * Lets the user switch teenager mode off by typing its password into a PasswordView.
 * closeYoungMode in the view model checks the password and publishes a status through closeResult,
 * and onStatusChanged reacts to that status. The observer is registered in onCreate, so it is in
 * place before any confirm click can happen. A result of 1 sets AppSessionManager.likeCount to 0,
 * which is the value TeenagerModeActivity reads to decide whether the mode is shown as on.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityTeenagerCloseBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.blank.TeenagerCloseViewModel
import com.pelrotia.matchmaker.hongniang.view.PasswordView
import com.pelrotia.matchmaker.mk.KeyboardHelper

/**
 * 关闭青少年模式
 */
class TeenagerCloseActivity : BaseMVVMActivity<ActivityTeenagerCloseBinding, TeenagerCloseViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.activity_teenager_close
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TeenagerCloseActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any edit disables the confirm button and only a completed entry enables it again, so a
        // partial password never reaches the view model.
        binding.passwordView.setInputCompleteListener(object : PasswordView.InputCompleteListener {
            override fun onInputChanged(inputComplete: Boolean) {
                binding.tvConfirm.isEnabled = false
            }

            override fun onInputComplete() {
                binding.tvConfirm.isEnabled = true
            }
        })

        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
        binding.tvClose.setOnClickListener { onForgotPasswordClick(it) }
        viewModel.closeResult.observe(this) { integer -> onStatusChanged(integer) }
        binding.toolBar.setOnBackClickListener { onBackClick() }
    }

    private fun onConfirmClick(view: View) {
        // The enabled check repeats the listener's rule, so a click without a full password does
        // nothing.
        if (binding.tvConfirm.isEnabled) {
            KeyboardHelper.hideSoftInput(this, binding.passwordView.windowToken)
            viewModel.closeYoungMode(binding.passwordView.editContent)
        }
    }

    private fun onForgotPasswordClick(view: View) {
        TeenagerForgotPasswordActivity.start(thisActivity())
    }

    /**
     * Only 1 and -1 are handled, and null or any other value leaves the screen unchanged. On -1
     * the entry is cleared so the user can try again.
     */
    private fun onStatusChanged(integer: Int?) {
        when (integer) {
            1 -> {
                AppSessionManager.getInstance().likeCount = 0
                finish()
                ToastUtil.show("青少年模式已关闭")
            }
            -1 -> {
                binding.passwordView.clearInput()
            }
        }
    }

    /**
     * TeenagerModeActivity finished itself when it opened this screen, so going back starts a
     * fresh instance, which reads likeCount again.
     */
    private fun onBackClick() {
        TeenagerModeActivity.start(thisActivity())
        finish()
    }


}
