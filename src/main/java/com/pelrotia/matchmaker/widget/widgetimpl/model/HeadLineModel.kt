/*
 * Loads headline lists from the API and hands each one to mCallBack. Once loop() is called, a
 * Handler on the constructing thread's Looper refreshes the list with loopType every 60 s,
 * re-arming itself after each fetch. After registerEvent(), TV_MSG_LEVEL room events are also
 * turned into one-item lists and sent through the same callback. onPause stops only the timer.
 * release also unregisters from EventBus.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.model

import android.os.Handler
import android.os.Message
import com.google.gson.Gson
import com.pelrotia.matchmaker.bean.HeadLineBean
import com.pelrotia.matchmaker.bean.HeadLineListBean
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.base.model.BaseWidgetModel
import com.pelrotia.matchmaker.widget.widgetimpl.IRequestCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadLineModel(var mCallBack: IRequestCallBack<HeadLineListBean>) :
    BaseWidgetModel() {
    /**
     * The type used for every timed refresh; set it before loop() starts the cycle.
     */
    var loopType: Int = 0

    private val mTimer = Handler(Handler.Callback {
        when (it.what) {
            MESSAGE_UPDATE_HEADLINE_DATA -> {
                getHeadLineData(loopType)
                // Re-posting here makes the refresh repeat until onPause or release removes the
                // pending message.
                loop()
            }
        }
        // Returning true marks the message as handled.
        true
    })

    fun getHeadLineData(type: Int) {
        // The response goes through the shared result and scheduler transformers, then ends in
        // onSuccess or onFailed on mCallBack.
        ApiHelper.getApiService().getNewsList(type)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                mCallBack.onSuccess(it)
            }, {
                mCallBack.onFailed()
                it?.printStackTrace()
            })
    }

    /**
     * Each call queues one more delayed message, so a second call before removal starts a second
     * refresh chain.
     */
    fun loop() {
        //默认是60秒
        mTimer.sendEmptyMessageDelayed(MESSAGE_UPDATE_HEADLINE_DATA, MESSAGE_UPDATE_DELAY_TIME)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomMessageEvent) {
        when {
            StringUtils.isEqual(
                event.eventid,
                ImEvent.TV_MSG_LEVEL.eventId.toString()
            ) -> {
                // Events with an empty payload are ignored.
                if (StringUtils.isEmpty(event.dataString))
                    return
                var listNewsHeadLine: MutableList<HeadLineBean> = mutableListOf()
                var listBroadCast: MutableList<HeadLineBean> = mutableListOf()
                val bean: HeadLineBean = Gson().fromJson(event.dataString, HeadLineBean::class.java)
                // A bean missing either text array is dropped and no callback is made.
                if (ListUtils.isEmpty(bean.textArr1) || ListUtils.isEmpty(bean.textArr2)) {
                    return
                }
                // For example, type 1 gives HeadLineListBean(empty broadcast list, [bean]); any
                // other type puts the bean in the broadcast list.
                if (event.type == 1) {
                    listNewsHeadLine.add(bean)
                } else {
                    listBroadCast.add(bean)
                }
                var headLineList = HeadLineListBean(listBroadCast,listNewsHeadLine)
                mCallBack.onSuccess(headLineList)
            }
        }
    }
    /**
     * EventBus stays registered, so pushed events still arrive while the timer is stopped; loop()
     * restarts it.
     */
    fun onPause(){
        mTimer.removeMessages(MESSAGE_UPDATE_HEADLINE_DATA)
    }

    /**
     * Must be called before onMessageEvent can receive anything.
     */
    fun registerEvent() {
        EventBus.getDefault().register(this)
    }

    fun release() {
        EventBus.getDefault().unregister(this)
        mTimer.removeMessages(MESSAGE_UPDATE_HEADLINE_DATA)
    }
}
