/*
 * Handles the result of a follow request from the recommend list in which success leads on to a
 * greeting. Success marks the adapter item at the captured position as followed, refreshes its
 * row, and calls the fragment's sendGreet with the constructor's user data and "p_index". API code
 * 10404 only marks the row as followed, and other API errors show a toast. The loading dialog is
 * dismissed on both success and error.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.listener.FollowListener
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.CollectionUtils
import com.pelrotia.matchmaker.view.LoadingDialog

class FollowFailureListener(private val fragment: RecommendFragment, private val position: Int, private val response: HomeUserResponse.UserResponse) : FollowListener {

    override fun onFinish() {
    }

    override fun onSuccess() {
        LoadingDialog.dismissLoading()
        val adapter = fragment.homeListAdapter
        val item = adapter.data[position] as HomeUserResponse.UserResponse
        item.follow = true
        fragment.homeListAdapter.notifyItemChanged(if (fragment.homeListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
        fragment.sendGreet(response.uid, response.userName, response.iconUrl, "p_index")
    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404) {
                val adapter = fragment.homeListAdapter
                if (CollectionUtils.isNotEmpty(adapter.data)) {
                    val homeListAdapter = fragment.homeListAdapter
                    val response = homeListAdapter.data[position] as HomeUserResponse.UserResponse
                    response.follow = true
                    // A header shifts the adapter row one past the data index.
                    fragment.homeListAdapter.notifyItemChanged(if (fragment.homeListAdapter.headerLayoutCount > 0) position + 1 else position, -1)
                }
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }

}
