/*
 * Holds the WeChat account being edited and loads and saves it through the API service. getData
 * switches the page to its loading view, requests the current info, and then shows either the
 * content view or the error view. On success it copies a string wxAccount into wechat. save checks
 * wechat against the pattern, logs a click and shows a loading dialog before sending the value. It
 * closes the page on success, while on failure it only hides the dialog.
 */
package com.pelrotia.matchmaker.hongniang.activity.addwechat

import androidx.lifecycle.MutableLiveData
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.view.LoadingDialog
import java.util.regex.Pattern

class AddWechatViewModel : BaseViewModel() {
    /**
     * Pattern.matches tests the whole string: 5 to 49 characters drawn from letters, digits, '@',
     * '.', '_' and '-'. For example, "ab_12" passes, but "ab12" (4 chars) or "a b12" (has a space)
     * fails.
     */
    val regex = "[@.a-zA-Z0-9_-]{5,49}"


    val wechat = MutableLiveData<String>()

    fun save() {
        MDLog.e("AddWechatViewModel", wechat.value?.length.toString())
        // A null value becomes the empty string, which fails the minimum length, so an unloaded
        // field shows the format toast.
        if (!Pattern.matches(regex, wechat.value.orEmpty())) {
            ToastUtil.show("微信号格式错误，请重新输入")
            return
        }
        EventLogger.logSimpleClick("click_save_wechat")
        LoadingDialog.showLoading(GameApplication.getContext())
        ApiHelper.getApiService()
                .setChangeWx("setChangeWx",wechat.value)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    LoadingDialog.dismissLoading()
                    finishPage()
                },{
                    // On failure the page stays open with the typed value, so the user can edit
                    // and save again.
                    LoadingDialog.dismissLoading()
                })
    }

    fun getData() {
        showLoadingView()
        ApiHelper.getApiService().getChangeWxInfo("getChangeWxInfo")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                showContentView()
                val account = it["wxAccount"]
                // A missing or non-string wxAccount leaves wechat unchanged, but the content view
                // is still shown.
                if (account is String) {
                    wechat.value = account
                }
            },{
                showErrorView()
            })
    }

}
