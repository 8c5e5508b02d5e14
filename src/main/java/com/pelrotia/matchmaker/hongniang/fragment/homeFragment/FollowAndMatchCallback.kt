/*
 * Applies the result of a follow request to one row of the same-province list: onStart marks the
 * user followed, redraws the row and prompts follow-up dialogs, while onError either records the
 * follow or shows the error text, then hides the loading dialog.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

/**
 * position is an index into the adapter's data, before any header offset.
 */
class FollowAndMatchCallback(
    private val fragment: SameProvinceFragment,
    private val position: Int,
    private val response: HomeUserResponse.UserResponse
) : UploadCallback {
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Error code 10404 still marks the user as followed
            if (throwable.getCode() == 10404) {
                if (ListUtils.isNotEmpty(fragment.provinceListAdapter.getData())) {
                    (fragment.provinceListAdapter.getData()[position] as HomeUserResponse.UserResponse).follow =
                        true
                    // With a header present the adapter row is shifted by one, so data index 3
                    // becomes row 4; the -1 payload is handed to the adapter's payload-aware
                    // rebind.
                    fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        LoadingDialogUtil.dismiss()
    }

    override fun onStart() {
        LoadingDialogUtil.dismiss()
        (fragment.provinceListAdapter.getData()[position] as HomeUserResponse.UserResponse).follow = true
        fragment.provinceListAdapter.notifyItemChanged(if (fragment.provinceListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
        if (response.decFlag == 5) {
            BothLikeDialogFragment.newInstance(response.uid, response.iconUrl, response.userName).showDialog(fragment.fragmentManager)
        }
        (fragment.parentFragment as HomeFragment).showSayHelloDialog(response.iconUrl, response.userSex.toString())
    }

    override fun onFinish() {
    }
}
