/*
 * Collects a new teenager-mode password and passes it on to the confirmation screen. The
 * PasswordView listener uses titleText's enabled flag as the "input ready" signal: any change
 * disables it, and completion enables it again. The click handler checks that flag before it
 * starts TeenagerPasswordCheckActivity with the entered text and closes this screen. Back leads to
 * TeenagerModeActivity.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityTeenagerPasswordBinding
import com.pelrotia.matchmaker.hongniang.blank.TeenagerPasswordViewModel
import com.pelrotia.matchmaker.hongniang.view.PasswordView

class TeenagerPasswordActivity : BaseMVVMActivity<ActivityTeenagerPasswordBinding, TeenagerPasswordViewModel>() {
    companion object{
        @JvmStatic
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, TeenagerPasswordActivity::class.java))
        }
    }
    override fun initLayoutId(): Int = R.layout.activity_teenager_password



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.passwordView.setInputCompleteListener(object : PasswordView.InputCompleteListener{
            override fun onInputChanged(isFinish: Boolean) {
                // Every edit disables the button, whatever isFinish says, so a partly edited
                // password can't be submitted until onInputComplete fires again.
                binding.titleText.isEnabled=false
            }

            override fun onInputComplete() {
                binding.titleText.isEnabled=true
            }
        })

        // Only enabled once a complete password has been entered; then ask for confirmation
        binding.titleText.setOnClickListener {
            if (binding.titleText.isEnabled){
                TeenagerPasswordCheckActivity.start(thisActivity(),binding.passwordView.editContent)

                // Finishing here means the confirmation screen's back button must recreate this
                // screen with start(), since no instance is left to return to.
                finish()
            }
        }
        binding.toolBar.setOnBackClickListener {
            // Back goes to TeenagerModeActivity explicitly, because this screen may have been
            // started from the confirmation screen rather than from the mode screen.
            TeenagerModeActivity.start(thisActivity())
            finish()
        }
    }


}
