/*
 * Reacts to a follow request made from a row of the recommend list in RecommendFragmentV2. onStart
 * closes the loading dialog, marks the user at the given position as followed and redraws that
 * row. It then may open the both-like dialog and ask the parent HomeFragment to show its greeting
 * dialog. onError treats an ApiException with code 10404 like a follow and shows any other
 * ApiException's message as a toast; it closes the loading dialog in every case, while onFinish
 * does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import androidx.fragment.app.Fragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil

/**
*describe   关注请求回调
*/
class FollowMatchCallback(private val fragment: RecommendFragmentV2, val position: Int,private val userResponse: HomeUserResponse.UserResponse): UploadCallback {
    override fun onStart() {
        LoadingDialogUtil.dismissLoading()
        fragment.getHomeListAdapter().data!![position]!!.follow = true
        // Adapter rows count the header, so with a header the list index 3 maps to row 4. Passing
        // a payload asks the adapter for a partial rebind of that row rather than a full one.
        fragment.getHomeListAdapter().notifyItemChanged(
            if (fragment.getHomeListAdapter().headerLayoutCount > 0) position + 1 else position,
            -1
        )
        // The both-like dialog opens only when decFlag is 5; otherwise only the row changes.
        if (userResponse.decFlag == 5){
            val dialogFragment = BothLikeDialogFragment.newInstance(userResponse.uid, userResponse.iconUrl, userResponse.userName)
            dialogFragment.showDialog(fragment.fragmentManager)
        }
        // The greeting dialog belongs to the parent, so it shows only when this fragment sits
        // inside a HomeFragment.
        var parentFragment: Fragment? = fragment.getParentFragment()
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).showSayHelloDialog(userResponse.iconUrl, userResponse.userSex.toString())
        }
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
