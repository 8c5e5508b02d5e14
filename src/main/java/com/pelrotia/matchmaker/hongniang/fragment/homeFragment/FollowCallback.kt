/*
 * Marks one row of the nearby list as followed and redraws it as soon as the follow request
 * starts. On an ApiException with code 10404 the same row is still marked followed. Other API
 * errors show their message in a toast. The fragment's adapter and the data index passed in are
 * shared by both paths, and the loading dialog is closed on start and after any error.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

internal class FollowCallback(private val fragment: NearbyFragment, private val position: Int) :
    UploadCallback {
    override fun onStart() {
        LoadingDialog.dismissLoading()
        // The cast requires the item at this data index to be a UserResponse.
        val userResponse =
            fragment.nearbyListAdapter.data[position] as HomeUserResponse.UserResponse
        userResponse.follow = true
        // Adapter rows shift by one when a header exists, so data index 3 refreshes row 4; -1 is
        // passed as the change payload.
        fragment.nearbyListAdapter.notifyItemChanged(
            if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
            -1
        )
    }

    override fun onFinish() {}
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404) {
                // The row is updated only while the list holds items, though the index is still
                // assumed to be in range.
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
        // Reached for every throwable, including those that are not an ApiException and leave the
        // row unchanged.
        LoadingDialog.dismissLoading()
    }

}
