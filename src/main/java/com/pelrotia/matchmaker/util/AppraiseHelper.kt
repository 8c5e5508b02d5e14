/*
 * Asks the server whether to show an evaluation prompt for a remote user and, on success, opens
 * AppraiseDialogActivity over the current top activity with the server's response map. Failures
 * may show a toast instead.
 */
package com.pelrotia.matchmaker.util

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.AppraiseDialogActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper

object AppraiseHelper {
    fun requestAppraise(remoteUid: String, popSource: Int) {
        val params = HashMap<String, Any>()
        params["action"] = "beforeEvaluationMatchmaker"
        params["remoteUid"] = remoteUid
        // popSource is sent with the request and also decides, on failure, whether the error
        // message is shown.
        params["popSource"] = popSource
        ApiHelper.getApiService().beforeEvaluationMatchmaker(params)
            .compose(ResponseTransformer.handleNoToast<HashMap<String, Any>>())
            .compose(TheadHelper.applySchedulers<HashMap<String, Any>>())
            .subscribe({
                openAppraiseDialog(remoteUid, popSource, it)
            }, { error ->
                onEvaluationError(popSource, error)
            })
    }

    private fun openAppraiseDialog(remoteUid: String, popSource: Int, map: HashMap<String, Any>) {
        AppraiseDialogActivity.launcher.start(AppSessionManager.getTopActivity(), remoteUid, popSource, map)
    }

    private fun onEvaluationError(popSource: Int, error: Throwable) {
        // Only an ApiException carries a display message; other errors, and any error when
        // popSource is not 0, stay silent.
        if (error is ApiException) {
            if (popSource == 0) {
                ToastUtil.showToast(error.displayMessage)
            }
            error.code
        }
    }
}
