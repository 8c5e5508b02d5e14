/*
 * Handles the result of a follow request for one row of NearbyFragmentV2's nearby list. onStart
 * hides the loading dialog, marks the row's UserResponse as followed and redraws it. onError does
 * the same for code 10404, after checking the position against the list size, and toasts the
 * message of any other ApiException.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

internal class FollowCallbackBounds(
    private val fragment: NearbyFragmentV2,
    private val position: Int
) : UploadCallback {
    override fun onFinish() {}

    override fun onStart() {
        LoadingDialog.dismissLoading()
        // 关注接口
        (fragment.nearbyListAdapter.data[position] as UserResponse).follow = true
        // When a header is present, the adapter position is the data index plus one. For example,
        // data index 0 redraws adapter position 1.
        fragment.nearbyListAdapter.notifyItemChanged(
            if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
            -1
        )
    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Code 10404 marks the row as followed instead of reporting an error.
            if (throwable.code == 10404) {
                if (ListUtils.isNotEmpty(fragment.nearbyListAdapter.data)) {
                    // A position past the end of the list dismisses the loading dialog and
                    // returns early.
                    if (position >= fragment.nearbyListAdapter.data.size) {
                        LoadingDialog.dismissLoading()
                        return
                    }
                    (fragment.nearbyListAdapter.data[position] as UserResponse).follow =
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
        // Together with the early-return branch, this closes the loading dialog on every error
        // path, including throwables that are not ApiException.
        LoadingDialog.dismissLoading()
    }
}
