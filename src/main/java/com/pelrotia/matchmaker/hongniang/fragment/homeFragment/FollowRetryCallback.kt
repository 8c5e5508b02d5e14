/*
 * Handles the retried follow request for one nearby-list row in the same way. The row's user is
 * flagged followed and redrawn at start. Code 10404 from an ApiException applies the same flag.
 * Any other ApiException is shown as a toast, and the loading dialog is dismissed both on start
 * and after every error.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

internal class FollowRetryCallback(private val fragment: NearbyFragment, private val position: Int) :
    UploadCallback {
    override fun onStart() {
        LoadingDialog.dismissLoading()
        // The follow flag is set before the request reports any result.
        val userResponse =
            fragment.nearbyListAdapter.data[position] as HomeUserResponse.UserResponse
        userResponse.follow = true
        // With a header the data index is offset by one; without one, index 0 maps to row 0.
        fragment.nearbyListAdapter.notifyItemChanged(
            if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
            -1
        )
    }

    override fun onFinish() {}
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404) {
                // An empty adapter list skips the update, so no index lookup happens.
                if (ListUtils.isNotEmpty(fragment.nearbyListAdapter.data)) {
                    (fragment.nearbyListAdapter.data[position] as HomeUserResponse.UserResponse).follow =
                        true
                    fragment.nearbyListAdapter.notifyItemChanged(
                        if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
                        -1
                    )
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }

}
