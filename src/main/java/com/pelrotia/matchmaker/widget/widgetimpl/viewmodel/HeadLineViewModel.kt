package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelrotia.matchmaker.bean.HeadLineListBean
import com.pelrotia.matchmaker.widget.base.viewmodel.BaseViewModel
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack
import com.pelrotia.matchmaker.widget.widgetimpl.model.HeadLineModel
import org.greenrobot.eventbus.EventBus

/**
 * Headline data of the headline widget: polled lists and live IM headlines.
 */
class HeadLineViewModel(application: Application) : BaseViewModel(application) {

    private val headLineInfo = MutableLiveData<HeadLineListBean?>()

    private val model = HeadLineModel(object : IRequestCallBack<HeadLineListBean> {
        override fun onSuccess(result: HeadLineListBean?) {
            headLineInfo.value = result
        }

        override fun onFailed() {
            headLineInfo.value = null
        }
    })

    fun getHeadLineInfo(): MutableLiveData<HeadLineListBean?> = headLineInfo

    /**
     * Live headlines always come in; with liveOnly false the list of type loopType is also
     * fetched again every minute.
     */
    fun configDataSource(loopType: Int, liveOnly: Boolean) {
        model.loopType = loopType
        if (!EventBus.getDefault().isRegistered(model)) {
            model.registerEvent()
        }
        if (!liveOnly && loopType >= 0) {
            model.loop()
        }
    }

    fun getHeadLineData(type: Int) {
        model.getHeadLineData(type)
    }

    fun onDestroy() {
        if (EventBus.getDefault().isRegistered(model)) {
            model.release()
        } else {
            model.onPause()
        }
    }

    override fun onCleared() {
        super.onCleared()
        onDestroy()
    }
}
