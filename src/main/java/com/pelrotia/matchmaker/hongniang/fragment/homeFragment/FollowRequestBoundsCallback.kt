/*
 * Marks a recommend-list row as followed when a follow request reports back, without the dialogs
 * FollowMatchCallback shows. onStart closes the loading dialog and redraws the row. onError
 * handles code 10404 like a follow, but first checks that position still fits the list. It shows
 * other ApiException messages as a toast and then closes the loading dialog.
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
class FollowRequestBoundsCallback(private val fragment: RecommendFragmentV2, val position: Int): UploadCallback {
    override fun onStart() {
        LoadingDialogUtil.dismissLoading()
        fragment.getHomeListAdapter().data!![position]!!.follow = true
        // A header shifts rows by one, so index 0 becomes row 1 when headerLayoutCount is above 0.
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
                    // Positions at or past the list end are skipped, so with 5 items, position 5
                    // returns here without touching the adapter.
                    if (position >=  fragment.getHomeListAdapter().data!!.size ){
                        // This early return skips the end of onError, so the loading dialog is
                        // closed here.
                        LoadingDialogUtil.dismissLoading()
                        return
                    }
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
