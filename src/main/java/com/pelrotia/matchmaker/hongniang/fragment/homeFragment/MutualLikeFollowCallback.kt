/*
 * Follows a user from the nearby list and may open two dialogs when the request starts. The
 * adapter row at the given index is flagged followed and redrawn. The separately passed user
 * supplies the uid, icon, name and sex for the dialogs. When its decFlag is 5, a mutual-like
 * dialog opens. The parent fragment's say-hello dialog is requested on every start. Errors follow
 * the same 10404 and toast handling as the plain follow callbacks.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

class MutualLikeFollowCallback(
    private val fragment: NearbyFragment,
    private val position: Int,
    private val userResponse: HomeUserResponse.UserResponse
)
    : UploadCallback {
    override fun onStart() {
        LoadingDialog.dismissLoading()
        // The follow flag comes from the adapter item, while the dialogs read the constructor's
        // userResponse, so the two are assumed to describe the same user.
        val item =
            fragment.nearbyListAdapter.data[position] as HomeUserResponse.UserResponse
        item.follow = true
        fragment.nearbyListAdapter.notifyItemChanged(
            if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
            -1
        )
        // Only decFlag 5 opens the mutual-like dialog; any other value skips it but still reaches
        // the say-hello call.
        if (userResponse.decFlag == 5){
            //互相喜欢
            BothLikeDialogFragment.newInstance(
                userResponse.uid,
                userResponse.iconUrl,
                userResponse.userName).showDialog(fragment.fragmentManager)
        }
        (fragment.parentFragment as HomeFragment).showSayHelloDialog(
            userResponse.iconUrl, userResponse.userSex.toString())
    }

    override fun onFinish() {}
    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Code 10404 marks the row followed without opening either dialog.
            if (throwable.code == 10404) {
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
