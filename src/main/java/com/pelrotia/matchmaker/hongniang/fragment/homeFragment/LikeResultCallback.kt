package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.view.LoadingDialog

/**
 * 喜欢(type 1)回调: the row is marked followed as soon as the request starts; 10404 counts as success.
 */
internal class LikeResultCallback(private val fragment: BeautyGirlFragment, private val position: Int) :
    UploadCallback {
    override fun onStart() {
        LoadingDialog.dismissLoading()
        fragment.markFollowed(position)
    }

    override fun onFinish() {}

    override fun onError(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10404) {
                fragment.markFollowed(position)
            } else {
                ToastUtil.show(throwable.displayMessage)
            }
        }
        LoadingDialog.dismissLoading()
    }
}
