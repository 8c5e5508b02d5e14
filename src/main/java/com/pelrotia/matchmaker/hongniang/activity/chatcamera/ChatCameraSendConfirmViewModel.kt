package com.pelrotia.matchmaker.hongniang.activity.chatcamera

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bind.base.BaseViewModel

/**
 * 拍照确认页 VM：imageUrl 是刚拍的照片路径，由布局显示
 */
class ChatCameraSendConfirmViewModel : BaseViewModel() {
    @get:JvmName("getImageUrl")
    val imageUrl = MutableLiveData<String>()
}
