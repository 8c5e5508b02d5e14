/*
 * Confirms the teenager-mode password. The first entry arrives from TeenagerPasswordActivity in
 * the "password" extra. The same enabled-flag pattern as the first screen gates the submit button.
 * On click, a matching entry is sent to viewModel.openYoungMode with a callback that updates the
 * session, closes the screen and shows a toast. A mismatch shows an error toast and clears the
 * field for another try.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityTeenagerPasswordCheckBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.blank.TeenagerPasswordCheckViewModel
import com.pelrotia.matchmaker.hongniang.view.PasswordView

class TeenagerPasswordCheckActivity : BaseMVVMActivity<ActivityTeenagerPasswordCheckBinding, TeenagerPasswordCheckViewModel>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, password: String) {
            activity.startActivity(
                Intent(activity, TeenagerPasswordCheckActivity::class.java)
                    .putExtra("password", password)
            )
        }
    }


    /**
     * Holds the first-entry password. It stays empty until onCreate reads the extra.
     */
    private var password = ""

    override fun initLayoutId(): Int {
        return R.layout.activity_teenager_password_check
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the activity is launched without the extra. start() always supplies it,
        // so it is the entry point to use.
        password = intent.getStringExtra("password")!!

        binding.viewPassword.setInputCompleteListener(object : PasswordView.InputCompleteListener {
            override fun onInputChanged(isFinish: Boolean) {
                binding.titleText.isEnabled = false
            }

            override fun onInputComplete() {
                binding.titleText.isEnabled = true
            }
        })

        // The confirmation must match the password entered on the previous screen
        binding.titleText.setOnClickListener {
            if (binding.titleText.isEnabled) {
                if (password == binding.viewPassword.editContent) {
                    // The session update, finish and success toast run only when the view model
                    // invokes this lambda, so the screen stays open until then.
                    viewModel.openYoungMode(binding.viewPassword.editContent) {
                        AppSessionManager.getInstance().likeCount = 1
                        finish()
                        ToastUtil.t("青少年模式已开启")
                    }
                } else {
                    ToastUtil.t("两次密码不一致，请重新输入。")
                    // Only the confirmation field is cleared. The stored first password is kept,
                    // so the user retypes the confirmation, not the original.
                    binding.viewPassword.clearInput()
                }
            }
        }

        binding.toolbar.setOnBackClickListener {
            // The first-entry screen finished itself, so back has to start a fresh one, and the
            // user chooses the password again from scratch.
            TeenagerPasswordActivity.start(thisActivity())
            finish()
        }
    }

}
