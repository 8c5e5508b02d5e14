/*
 * Updates a recommend-list row after a follow request: onStart closes the loading dialog, sets
 * follow on the item at position and redraws its row, shifted by one when the adapter has a
 * header. onError does the same for an ApiException with code 10404 when the list is not empty and
 * shows any other ApiException's message as a toast. For other throwables it only closes the
 * loading dialog, and onFinish does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

/**
*describe   关注请求回调
*/
class FollowRequestCallback(private val fragment: RecommendFragmentV2, val position: Int): UploadCallback {
    override fun onStart() {
        LoadingDialogUtil.dismissLoading()
        fragment.getHomeListAdapter().data!![position]!!.follow = true
        fragment.getHomeListAdapter().notifyItemChanged(
            if (fragment.getHomeListAdapter().headerLayoutCount > 0) position + 1 else position,
            -1
        )
    }

    override fun onFinish() {

    }

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404){
                if (ListUtils.isNotEmpty(fragment.getHomeListAdapter().data)) {
                    fragment.getHomeListAdapter().data!![position]!!.follow = true
                    fragment.getHomeListAdapter().notifyItemChanged(
                        if (fragment.getHomeListAdapter().headerLayoutCount > 0) position + 1 else position,
                        -1
                    )
                }
            }else{
                ToastUtil.show(throwable.displayMessage);
            }
        }
        LoadingDialogUtil.dismissLoading()
    }
}
