/*
 * Shows the privacy settings screen and links its five switches to the view model. It binds the
 * view model to the layout, asks it to load the current settings, then observes each switch and
 * passes every change to setType with that switch's server field name. Data flows from the view
 * model's LiveData to the observers here, then back into setType and out as a request. Because
 * setType ignores changes until loading has settled, the values set by getData do not send
 * requests.
 */
package com.pelrotia.matchmaker.hongniang.activity.privateperson

import android.content.Intent
import android.os.Bundle
import com.talvetra.framework.base.BaseActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityPrivateBinding
import com.pelrotia.matchmaker.util.StatUtil

/**
 * 隐私设置
 */
class PrivateActivity : BaseMVVMActivity<ActivityPrivateBinding, PrivateViewModel>() {

    companion object {
        /**
         * Lets Java callers use PrivateActivity.launch directly without going through Companion.
         */
        @JvmStatic
        fun launch(thisActivity: BaseActivity) {
            // Opens the screen with a plain intent that carries no extras, so the screen needs no
            // input.
            thisActivity.startActivity(Intent(thisActivity, PrivateActivity::class.java))
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_private
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatUtil.logSimpleClick("p_privacy_set")

        binding.viewModel = viewModel
        // The observers are added after this call, but the data arrives later, so they still
        // receive the loaded values.
        viewModel.getData()

        binding.toolBar.setOnBackClickListener {
            finishSelf()
        }

        // Each observer fires once for the loaded value and again for every toggle through the
        // binding. For example, turning on the wealth switch calls setType("wealthStatus", true).
        viewModel.money.observe(this) {
            updateWealthStatus(it)
        }

        viewModel.charm.observe(this) {
            updateCharmStatus(it)
        }

        viewModel.guard.observe(this) {
            updateGuardStatus(it)
        }

        viewModel.roomGift.observe(this) {
            updateRoomGiftWallStatus(it)
        }

        viewModel.profileGift.observe(this) {
            updateUserGiftWallStatus(it)
        }
    }

    private fun updateWealthStatus(wealthStatus: Boolean) {
        viewModel.setType("wealthStatus", wealthStatus)
    }

    private fun updateCharmStatus(charmStatus: Boolean) {
        viewModel.setType("charmStatus", charmStatus)
    }

    private fun updateGuardStatus(guardStatus: Boolean) {
        viewModel.setType("guardStatus", guardStatus)
    }

    private fun updateRoomGiftWallStatus(roomGiftWallStatus: Boolean) {
        viewModel.setType("roomGiftWallStatus", roomGiftWallStatus)
    }

    private fun updateUserGiftWallStatus(userGiftWallStatus: Boolean) {
        viewModel.setType("userGiftWallStatus", userGiftWallStatus)
    }

    private fun finishSelf() {
        finish()
    }

    override fun getCustomStatusBarColor(): Int {
        return 0xF6F5FB
    }

}
