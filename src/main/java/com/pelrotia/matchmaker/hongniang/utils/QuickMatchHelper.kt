package com.pelrotia.matchmaker.hongniang.utils

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.activity.matching.MatchingActivity
import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.view.LoadingDialog

/**
 * 速配入口：向服务端报名（startEnterRoom, type 1 语音 / 2 视频），成功后进入对应的匹配页；
 * 余额不足弹充值，需要真人认证时弹认证引导。
 */
class QuickMatchHelper {
    companion object {
        /** The same object under the name Java callers use. */
        @JvmField
        val INSTANCE = this

        private const val CODE_NO_BALANCE = 11069
        private const val CODE_NEED_REAL_PERSON = 11065

        @JvmStatic
        @SuppressLint("CheckResult")
        fun startQuickMatch(type: Int, activity: FragmentActivity?, fragmentManager: FragmentManager?) {
            if (activity == null || activity.isFinishing) return
            LoadingDialog.showLoading(activity)
            val params: MutableMap<String, Any> = HashMap()
            params["type"] = type
            ApiHelper.getApiService().startEnterRoom(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe({ result ->
                    LoadingDialog.dismissLoading()
                    if (activity.isFinishing) return@subscribe
                    if (type == 1) {
                        MatchingActivity.start(activity)
                    } else {
                        val price = (result as? Map<*, *>)?.get("price")?.toString()
                        VideoCallMatchActivity.launchWithPrice(activity, price)
                    }
                }, { error ->
                    LoadingDialog.dismissLoading()
                    if (activity.isFinishing || error !is ApiException) return@subscribe
                    when (error.code) {
                        CODE_NO_BALANCE -> fragmentManager?.let {
                            RechargeDialogFragment.newInstance(null, "", 0).show(it, "quick_match_recharge")
                        }
                        CODE_NEED_REAL_PERSON -> fragmentManager?.let {
                            RealPersonAuthDialog.newInstance(6).showDialog(it)
                        }
                        else -> ToastUtil.show(error.displayMessage)
                    }
                })
        }
    }
}
