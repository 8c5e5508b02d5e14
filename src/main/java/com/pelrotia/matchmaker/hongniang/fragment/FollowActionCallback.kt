/*
 * Handles the result of a follow request for one row of the fragment's province list. On success
 * it marks that row's user as followed, refreshes the row and opens a chat. On error code 10404 it
 * only marks and refreshes the row, and other API errors show a toast. The loading dialog is
 * dismissed on both paths.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.listener.FollowListener
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.CollectionUtils
import com.pelrotia.matchmaker.view.LoadingDialog

class FollowActionCallback(
    private val fragment: SameProvinceFragment,
    private val position: Int,
    private val response: HomeUserResponse.UserResponse
) : FollowListener {

    override fun onFinish() {
        // Do nothing
    }

    override fun onSuccess() {
        LoadingDialog.dismissLoading()
        val listAdapter = fragment.provinceListAdapter
        val item = listAdapter.data[position] as HomeUserResponse.UserResponse
        item.follow = true
        // The adapter counts a header view as row 0, so with a header the data index is shifted by
        // one: position 3 refreshes row 4.
        val index = if (listAdapter.headerLayoutCount > 0) position + 1 else position
        listAdapter.notifyItemChanged(index, -1)
        // The chat is opened with the "p_index" tag and the user captured at construction.
        fragment.openChat(response.uid, response.userName, response.iconUrl, "p_index")
    }

    override fun onError(e: Throwable) {
        if (e is ApiException) {
            if (e.code == 10404) {
                val listAdapter = fragment.provinceListAdapter
                if (CollectionUtils.isNotEmpty(listAdapter.data)) {
                    val item = listAdapter.data[position] as HomeUserResponse.UserResponse
                    item.follow = true
                    val index = if (listAdapter.headerLayoutCount > 0) position + 1 else position
                    listAdapter.notifyItemChanged(index, -1)
                }
            } else {
                // Errors that are not ApiException show nothing.
                ToastUtil.show(e.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }
}
