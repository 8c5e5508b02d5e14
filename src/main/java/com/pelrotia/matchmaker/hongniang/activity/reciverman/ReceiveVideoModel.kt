package com.pelrotia.matchmaker.hongniang.activity.reciverman

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bind.base.BaseViewModel

/**
 * 视频来电弹窗的数据：title 为名字和年龄，subtitle 为城市（免费时带免费提示），isLoading 为封面是否显示
 */
class ReceiveVideoModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>(false)
}
