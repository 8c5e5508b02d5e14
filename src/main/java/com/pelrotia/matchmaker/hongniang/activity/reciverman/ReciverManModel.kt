package com.pelrotia.matchmaker.hongniang.activity.reciverman

import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bind.base.BaseViewModel

/**
 * 来电接听页的数据：first 为顶部文字，second 为接听按钮上的文字
 */
class ReciverManModel : BaseViewModel() {
    val first = MutableLiveData<String>()
    val second = MutableLiveData<String>()
}
