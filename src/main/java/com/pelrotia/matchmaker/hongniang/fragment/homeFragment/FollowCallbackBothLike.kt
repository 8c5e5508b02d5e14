/*
 * Handles the result of a follow request made from one row of NearbyFragmentV2's nearby list. When
 * onStart runs, it hides the loading dialog, marks that row's UserResponse as followed and redraws
 * the row. If decFlag is 5, it also shows a BothLikeDialogFragment. In every case it then asks the
 * parent HomeFragment for a say-hello dialog. In onError, code 10404 still marks the row as
 * followed, and other ApiException errors show a toast.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

internal class FollowCallbackBothLike(
    private val fragment: NearbyFragmentV2,
    private val position: Int,
    private val response: UserResponse
) : UploadCallback {
    override fun onFinish() {}

    override fun onStart() {
        LoadingDialog.dismissLoading()
        // 关注接口
        (fragment.nearbyListAdapter.data[position] as UserResponse).follow = true
        // Adapter positions count the header row, so when a header exists the data index is
        // shifted by one. For example, data index 3 becomes adapter position 4. The -1 is passed
        // as the change payload.
        fragment.nearbyListAdapter.notifyItemChanged(
            if (fragment.nearbyListAdapter.headerLayoutCount > 0) position + 1 else position,
            -1
        )

        //双向喜欢
        if (response.decFlag == 5) {
            val dialogFragment = BothLikeDialogFragment.newInstance(
                response.uid, response.iconUrl, response.userName
            )
            dialogFragment.showDialog(fragment.fragmentManager)
        }

        // The parent must be a HomeFragment; any other parent, or none, makes this cast throw.
        val parentFragment = fragment.parentFragment
        (parentFragment as HomeFragment).showSayHelloDialog(response.iconUrl, response.userSex.toString())

    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // Code 10404 is treated like a completed follow: the row is marked followed and no
            // toast is shown.
            if (throwable.code == 10404) {
                if (ListUtils.isNotEmpty(fragment.nearbyListAdapter.data)) {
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
        // This runs for every error, including throwables that are not ApiException, which get no
        // toast.
        LoadingDialog.dismissLoading()
    }
}
