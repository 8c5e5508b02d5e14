/*
 * Applies a follow result to one row of the same-province list without extra dialogs: onStart
 * marks the user followed and redraws that row, and onError treats the 10404 code the same way or
 * shows the error message.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

class FollowCallbackSimple(private val fragment: SameProvinceFragment,
                           private val position: Int) : UploadCallback {

    override fun onStart() {
        LoadingDialogUtil.dismiss()

        (fragment.provinceListAdapter.data[position] as HomeUserResponse.UserResponse).follow = true
        // Adding one when a header exists maps data index to adapter row, e.g. index 0 becomes row
        // 1.
        fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
    }

    override fun onFinish() {

    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Error code 10404 still marks the user as followed
            if (throwable.code == 10404) {
                if (ListUtils.isNotEmpty(fragment.provinceListAdapter.data)) {
                    (fragment.provinceListAdapter.data[position] as HomeUserResponse.UserResponse).follow = true
                    fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        // Runs for every error type, so non-API failures close the loading dialog silently with no
        // toast.
        LoadingDialogUtil.dismiss()
    }
}
