/*
 * Shows a screen for editing the user's WeChat account, with the layout bound to
 * AddWechatViewModel through data binding. On creation it sends toolbar back taps to finish and
 * right-title taps to save. It then installs a state layout whose retry calls getData, and starts
 * the first load.
 */
package com.pelrotia.matchmaker.hongniang.activity.addwechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityAddWechatBinding
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import kotlinx.android.synthetic.main.activity_add_wechat.*

class AddWecahtActivity : BaseMVVMActivity<ActivityAddWechatBinding, AddWechatViewModel>() {

    override fun initLayoutId(): Int {
        return R.layout.activity_add_wechat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the layout's binding expressions access to this view model.
        binding.viewModel = viewModel
        toolbar_add.setOnBackClickListener { finish() }
        toolbar_add.setOnRightTitleClickListener { viewModel.save() }
        // retry reloads the wechat info
        setStateLayoutManager(StateLayoutManager(this) { viewModel.getData() })
        // The first load runs after the state layout is installed, so a failed first load can
        // already be retried.
        viewModel.getData()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AddWecahtActivity::class.java))
        }
    }
}
