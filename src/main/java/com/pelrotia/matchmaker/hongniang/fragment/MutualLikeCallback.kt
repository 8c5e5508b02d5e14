/*
 * Handles the result of a like request for one province-list row. On success it marks the row
 * followed and refreshes it, shows a mutual-like dialog when the user's decFlag is 5, and then
 * asks the parent HomeFragment to show the greeting dialog. On error code 10404 it only marks and
 * refreshes the row, other API errors show a toast, and the loading dialog is dismissed either
 * way.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.hongniang.listener.FollowListener
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.CollectionUtils
import com.pelrotia.matchmaker.view.LoadingDialog

class MutualLikeCallback(
    private val fragment: SameProvinceFragment,
    private val position: Int,
    private val response: HomeUserResponse.UserResponse
) : FollowListener {

    override fun onFinish() {
        // Do nothing
    }

    /**
     * Requires the fragment's parent to be a HomeFragment, otherwise the cast at the end throws.
     */
    override fun onSuccess() {
        LoadingDialog.dismissLoading()
        val listAdapter = fragment.provinceListAdapter
        // A position outside the current data skips the row update, but both dialogs are still
        // shown.
        if (position in listAdapter.data.indices) {
            val item = listAdapter.data[position] as HomeUserResponse.UserResponse
            item.follow = true
            
            // With a header, position 2 refreshes adapter row 3.
            val index = if (listAdapter.headerLayoutCount > 0) position + 1 else position
            listAdapter.notifyItemChanged(index, -1)
        }
        
        // 检查是否彼此喜欢
        if (response.decFlag == 5) {
            // Shown in addition to, not instead of, the greeting dialog that follows.
            BothLikeDialogFragment.newInstance(
                response.uid, response.iconUrl, response.userName
            )
                .show(fragment.fragmentManager)
        }
        
        // 显示寒暄弹窗
        (fragment.parentFragment as HomeFragment).showSayHelloDialog(response.iconUrl, response.userSex.toString())
    }

    override fun onError(e: Throwable) {
        if (e is ApiException) {
            if (e.code == 10404) {
                val listAdapter = fragment.provinceListAdapter
                // Only emptiness is checked here, so position must still be a valid index.
                if (CollectionUtils.isNotEmpty(listAdapter.data)) {
                    val item = listAdapter.data[position] as HomeUserResponse.UserResponse
                    item.follow = true
                    val index = if (listAdapter.headerLayoutCount > 0) position + 1 else position
                    listAdapter.notifyItemChanged(index, -1)
                }
            } else {
                ToastUtil.show(e.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }
}
