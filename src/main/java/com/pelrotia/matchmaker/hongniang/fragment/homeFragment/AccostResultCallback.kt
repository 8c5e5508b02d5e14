package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.BothLikeDialogFragment
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.view.LoadingDialog

/**
 * 搭讪(送礼)回调: marks the row followed, then the both-like / say-hello dialogs for that row.
 */
internal class AccostResultCallback(private val fragment: BeautyGirlFragment, private val position: Int) :
    UploadCallback {
    override fun onStart() {
        LoadingDialog.dismissLoading()
        val response = fragment.markFollowed(position) ?: return

        //双向喜欢
        if (response.decFlag == 5) {
            BothLikeDialogFragment.newInstance(response.uid, response.iconUrl, response.userName)
                .showDialog(fragment.fragmentManager)
        }
        val parentFragment = fragment.parentFragment
        if (parentFragment is HomeFragment) {
            parentFragment.showSayHelloDialog(response.iconUrl, response.userSex.toString())
        }
    }

    override fun onFinish() {}

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            // 10404 (already followed) only marks the row, without the dialogs.
            if (throwable.code == 10404) {
                fragment.markFollowed(position)
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }
}

/**
 * Marks the row at [position] followed and rebinds it (rows shift by one behind a header); null
 * when the list is gone or the position is stale.
 */
internal fun BeautyGirlFragment.markFollowed(position: Int): UserResponse? {
    val adapter = getBeautyAdapter() ?: return null
    if (ListUtils.isEmpty(adapter.data) || position >= adapter.data.size) return null
    val response = adapter.data[position] as UserResponse
    response.follow = true
    adapter.notifyItemChanged(if (adapter.headerLayoutCount > 0) position + 1 else position, -1)
    return response
}
