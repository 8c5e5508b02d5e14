/*
 * Shows a fixed password-recovery page for teenager mode, opened from the forgotten-password links
 * of the close and check screens. It inflates its layout through view binding in onCreate, and its
 * only behaviour is the toolbar back button, which finishes it and returns to the screen that
 * opened it.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.databinding.ActivityTeenagerForgotPasswordBinding
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity

/**
 * 找回青少年模式密码
 */
class TeenagerForgotPasswordActivity : GameBaseActivity() {

    private lateinit var binding: ActivityTeenagerForgotPasswordBinding

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, TeenagerForgotPasswordActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenagerForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.setOnBackClickListener { onBackClick() }
    }

    private fun onBackClick() {
        finish()
    }

}
