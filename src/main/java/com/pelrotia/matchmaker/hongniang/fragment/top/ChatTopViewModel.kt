/*
 * Builds one TopMode in the constructor from the current user's sex and the config held by
 * UserManager, and publishes it through data; the three visibility flags all start as true.
 */
package com.pelrotia.matchmaker.hongniang.fragment.top

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData

import com.pelrotia.matchmaker.bean.DataConfigBean
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.UserManager

class ChatTopViewModel : BaseViewModel() {
    val data = MutableLiveData<TopMode>()
    val isShowCall: ObservableBoolean = ObservableBoolean(true)
    val isShowFreeChat: ObservableBoolean = ObservableBoolean(true)
    val isShowWx: ObservableBoolean = ObservableBoolean(true)

    init {
        val topItemBean = TopMode()
        topItemBean.selected = UserManager.isFemale()
        val bean: DataConfigBean? = UserManager.getInstance().dataConfig
        // Each text falls back to a fixed string when the config, its conf or the field is null.
        topItemBean.subtitle = bean?.conf?.changeWxPrice ?: "200爱心"
        topItemBean.title = bean?.conf?.inviteFollowPrice ?: "200爱心"
        // Female users see voicePay per minute, others see femaleVoiceReward; with voicePay
        // missing this gives "15爱心/分钟".
        topItemBean.tag = if (UserManager.isFemale()) (bean?.conf?.voicePay ?: "15") + "爱心/分钟" else
            "可得" + (bean?.conf?.femaleVoiceReward ?: "0.3元") + "/分钟"
        // Setting value directly requires the view model to be built on the main thread.
        data.value = topItemBean
    }
}
