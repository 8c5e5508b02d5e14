/*
 * A process-wide singleton that holds the state of one voice call: peer and call ids, the room
 * handler and controller, tip texts, billing fields and an elapsed-seconds counter. startTimer
 * subscribes once to a one-second RxJava interval, which increments elapsedSeconds and reports it
 * to the current TickListener. reset disposes that subscription, calls leaveChannel on the handler
 * and restores the defaults. applyUserSex picks the default avatar and, for an incoming invite,
 * swaps in the invite tip texts. Every field is global, so reset has to run between calls or the
 * next call inherits the old ids, handler and timer.
 */
package com.pelrotia.matchmaker.hongniang.activity.voice

import com.talvetra.baseroom.RoomHandler
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.activity.matchvoice.MatchVoiceChatRoomHandler
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

 object VoiceCallState {
     var callId : String? = null
     var peerId: String? = null
    var matchType: String? = ""
     var handler: MatchVoiceChatRoomHandler? = null
    var roomController: RoomHandler? = null
    var sessionKey: String? = ""
    var roomId: String? = null
    var nickname: String? = ""
     @get:JvmName("isReady")
     var ready: Boolean = false

    var feeTip: String  = "真心大考验：对方设置了通话费用20爱心/分钟"
    var tipText: String = ""
    var waitingTip: String = "正在等待对方接受邀请..."
    var inviteText: String = ""
     @get:JvmName("isFreeCall")
     var freeCall: Boolean = true
    var elapsedSeconds: Long = 0L
    var startTime: Long = 0L

    var tickListener: TickListener? = null
    var userSex: String? = "1"
    var balance: Double = 0.0
    var callRate: Int = 0
    var heartCount: Int = 0

    var avatarRes = R.drawable.avatar_default_all_nan
    var audioEnabled: Boolean = true
    @get:JvmName("isVideoEnabled")
    var videoEnabled: Boolean = true
    var chargeEnabled: Boolean = true
    var matched: Boolean = false
    /**
     * Read-only alias of matched; writes have to go through matched.
     */
    val isMatched: Boolean
        get() = matched

    /** Callers also reach the state through VoiceCallState.instance. */
    @JvmField
    val instance: VoiceCallState = this

     interface TickListener {
        fun onTick(elapsedSeconds: Long)
    }
    private var tickDisposable: Disposable? = null
    var callDisposable: Disposable? = null

    /**
     * The emitted tick value is ignored; the count lives in elapsedSeconds, so reset can zero it.
     */
    private fun onSecondTick(ignoredTick: Long) {
        elapsedSeconds++
        tickListener?.onTick(elapsedSeconds)
    }
    /**
     * The listener is replaced on every call, but an interval is created only when none is held. A
     * second startTimer after 30 ticks therefore keeps counting from 30 for the new listener,
     * instead of doubling the rate.
     */
    fun startTimer(callBack: TickListener) {
        tickListener = callBack
        if (tickDisposable == null) {
            tickDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .compose(TheadHelper.applySchedulers<Long>())
                    .subscribe { tick -> this@VoiceCallState.onSecondTick(tick) }
        }
    }



    fun reset() {
        roomController?.stopLocalPreview()
        audioEnabled = true
        videoEnabled = true
        ready = false
        chargeEnabled = true
        feeTip = "真心大考验：对方设置了通话费用12爱心/分钟"
        waitingTip = "正在等待对方接受邀请..."
        inviteText = ""
        roomController = null
        roomId = null
        if (tickDisposable != null) {
            if (!tickDisposable!!.isDisposed) {
                tickDisposable!!.dispose()
            }
        }
        // Clearing the reference is what lets the next startTimer build a fresh interval.
        tickDisposable = null
        elapsedSeconds = 0L
        startTime = 0L
        heartCount = 0
        // The channel is left before the handler reference is dropped.
        if (handler != null) {
            handler!!.leaveChannel()
        }
        handler = null

        // These ids are reset to "" rather than null, so code running after reset sees empty
        // strings.
        this.peerId = ""
        this.callId = ""
        this.sessionKey = ""
        this.tipText = ""
        this.balance = 0.0
        this.callRate = 0
        this.matched = false
        this.freeCall = true


    }
    /**
     * A sex of "1" selects the avatar_default_all_nan drawable; any other value, null included,
     * selects avatar_default_all_nv. With isInvite false, the tip texts are left as they are.
     */
    fun applyUserSex(sex: String?, isInvite: Boolean) {
        this.userSex = sex
        if (this.userSex == "1") {
            this.avatarRes=R.drawable.avatar_default_all_nan
        } else {
            this.avatarRes=R.drawable.avatar_default_all_nv
        }
        if (isInvite) {
            this.waitingTip = "邀请您语音通话..."
            this.feeTip =  "为表示诚意，对方与你通话会支付20爱心/分钟\n接听后你将获得：0.12元/分钟的等值积分\n真人认证后收益翻倍（0.25元/分钟）"
        }

    }
}
