package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

/**
 * Marks the list row at position as followed and refreshes it; position indexes the adapter data,
 * not the on-screen rows.
 */
class FollowCallback(
    private val fragment: SameProvinceFragment,
    private val position: Int
) : UploadCallback {
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Error code 10404 still marks the user as followed
            if (throwable.getCode() == 10404) {
                if (ListUtils.isNotEmpty(fragment.provinceListAdapter.getData())) {
                    (fragment.provinceListAdapter.getData()[position] as HomeUserResponse.UserResponse).follow =
                        true
                    // Adapter rows sit one after any header, so position 3 becomes row 4 when a
                    // header exists; the -1 payload asks for a partial rebind.
                    fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        // Runs for every error, ApiException or not, so the loading dialog never stays up.
        LoadingDialogUtil.dismiss()
    }

    /**
     * Success path: the item is cast to UserResponse without the empty-list check that onError
     * does.
     */
    override fun onStart() {
        LoadingDialogUtil.dismiss()
        (fragment.provinceListAdapter.getData()[position] as HomeUserResponse.UserResponse).follow = true
        fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
    }

    override fun onFinish() {
    }
}
