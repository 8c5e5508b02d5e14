/*
 * Decides whether the current user may go ahead with a pick-up request: requestPickUp runs an auth
 * check, and only its success path fetches the pick-up status from the API and passes it to
 * handlePickUpStatus. Male users are judged on the free pick-up fields and end in
 * onFreePickupAvailable or onUnavailable. Other users are judged on canUse and heartbeatTime, may
 * see a confirm dialog, and end in onProceed or onUnavailable. The loading dialog is dismissed
 * here on auth errors, on request errors and when the dialog is closed, but not on the success
 * paths.
 */
package com.pelrotia.matchmaker.hongniang.utils

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HeartBeatBean
import com.pelrotia.matchmaker.bean.HeartBeatNumBean
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.HeartBeatDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.UserPrefs
import com.pelrotia.matchmaker.view.LoadingDialog

class HeartBeatHelper {
    /**
     * At most one of these is called per status result, and none is called when the request fails,
     * the activity is null or the dialog is closed.
     */
    interface HeartBeatCallback {
        fun onProceed()
        fun onUnavailable()
        fun onFreePickupAvailable()
    }

    companion object {
        /**
         * Errors are printed and the loading dialog is dismissed; the callback gets no result when the request fails.
         */
        private fun requestPickUpStatus(activity: AppCompatActivity?, userId: String, callback: HeartBeatCallback?) {
            ApiHelper.getApiService()
                .queryPickUpStatus(userId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                    { bean -> handlePickUpStatus(activity, callback, bean) },
                    { e ->
                        logError(e)
                        LoadingDialog.dismissLoading()
                    }
                )
        }

        private fun handlePickUpStatus(activity: AppCompatActivity?, callback: HeartBeatCallback?, bean: HeartBeatBean) {
            // A null activity drops the result with no callback, since the dialog needs an
            // activity to show.
            if (activity == null) return

            if (AppSessionManager.getInstance().isMale) {
                // The free pick-up flag and its remaining count must both be positive; either one
                // at zero counts as unavailable.
                if (bean.freePickupCanUse > 0 && bean.freePickupNums > 0) {
                    if (null != callback) {
                        callback.onFreePickupAvailable()
                    }
                } else {
                    if (null != callback) {
                        callback.onUnavailable()
                    }
                    return
                }
            } else {
                if (bean.canUse > 0) {
                    val gson = Gson()
                    // Reads the stored record and rewrites it with the old num moved to oldNum and
                    // the new heartbeatTime as num; for example, stored num 5 with heartbeatTime 4
                    // is saved as oldNum 5, num 4.
                    val todayUse = gson.fromJson(UserPrefs.getString("heart_beat_today_use", ""), HeartBeatNumBean::class.java)
                    val map = mapOf("oldNum" to (todayUse?.num ?: ""), "num" to bean.heartbeatTime)
                    println("heartbeatTime:" + map["oldNum"] + " :: " + map["num"])
                    UserPrefs.putString("heart_beat_today_use", gson.toJson(map))
                }

                if (bean.heartbeatTime > 0 && bean.canUse > 0) {
                    // The dialog is shown only while the heart_beat preference is false; once it
                    // is true, the request proceeds with no dialog.
                    if (!GiftPrefs.getBoolean(activity, "heart_beat", false)) {
                        HeartBeatDialog.show(activity, bean.heartbeatTime, object : HeartBeatDialog.HeartDialogListener {
                            override fun onHelloClicked() {
                                callback?.onProceed()
                                // The toast shows heartbeatTime minus one, the count left after
                                // this use; heartbeatTime 3 shows 2.
                                ToastUtil.showWithDuration("今日心动机会剩余${bean.heartbeatTime - 1}次", 1500)
                            }

                            override fun onCloseClicked() {
                                LoadingDialog.dismissLoading()
                                return
                            }
                        })
                        return
                    }

                    callback?.onProceed()
                    ToastUtil.show("今日心动机会剩余${bean.heartbeatTime - 1}次")
                } else {
                    callback?.onUnavailable()
                }
            }
        }

        private fun logError(e: Throwable) {
            e.printStackTrace()
        }

        fun requestPickUp(activity: AppCompatActivity?, userId: String?, callback: HeartBeatCallback?) {
            // userId must not be null, because the !! throws before the auth check runs.
            AuthCheckHelper.INSTANCE.checkAuth(activity, 1, userId!!, object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                override fun onError(thr: Throwable) {
                    LoadingDialog.dismissLoading()
                }

                override fun onShowGuide() {
                }

                override fun onSuccess() {
                    requestPickUpStatus(activity, userId, callback)
                }
            })
        }
    }
}
