/*
 * Handles the result of a follow request started from the recommend list. On success it marks the
 * adapter item at the captured position as followed and refreshes its row. It then opens the
 * mutual-like dialog when decFlag is 5, and asks the parent HomeFragment for a greeting dialog.
 * API code 10404 only marks the row as followed, and other API errors show a toast.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.hongniang.listener.FollowListener
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.CollectionUtils
import com.pelrotia.matchmaker.view.LoadingDialog

class FollowBothLikeListener(private val fragment: RecommendFragment, private val position: Int, private val response: HomeUserResponse.UserResponse) : FollowListener {

    override fun onFinish() {
    }

    override fun onSuccess() {
        LoadingDialog.dismissLoading()
        val adapter = fragment.homeListAdapter
        val item = adapter.data[position] as HomeUserResponse.UserResponse
        item.follow = true
        // With a header, the adapter row is one past the data index: data 3 becomes row 4. The -1
        // is passed as the change payload.
        fragment.homeListAdapter.notifyItemChanged(if (fragment.homeListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
        if (response.decFlag == 5) {
            BothLikeDialogFragment.newInstance(response.uid, response.iconUrl, response.userName).show(fragment.fragmentManager)
        }
        (fragment.parentFragment as HomeFragment).showSayHelloDialog(response.iconUrl, response.userSex.toString())
    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404) {
                val adapter = fragment.homeListAdapter
                if (CollectionUtils.isNotEmpty(adapter.data)) {
                    val homeListAdapter = fragment.homeListAdapter
                    val response = homeListAdapter.data[position] as HomeUserResponse.UserResponse
                    response.follow = true
                    fragment.homeListAdapter.notifyItemChanged(if (fragment.homeListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        // Dismissed on every error path, including non-API throwables, which get no other
        // handling.
        LoadingDialog.dismissLoading()
    }

}
