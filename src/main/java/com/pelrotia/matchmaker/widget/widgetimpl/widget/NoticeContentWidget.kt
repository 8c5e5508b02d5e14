/*
 * Drives a video call's status and timer text from call-status messages and the view model's live
 * data. Before connection it shows waiting or invitation text, and for callers from entrance type
 * 2 it runs an answer timeout. Once the call starts, a Handler posting one message a second first
 * counts down a free-call minute, then counts call time and shows earnings to the non-paying side.
 * Message codes 0, 1 and 2 select the free countdown, the normal timer and the answer timeout. Low
 * balance opens a recharge dialog for the payer and a notice for the other side.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.momo.android.view.RoundCornerLinearLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.SmallPayShowDialog
import com.pelrotia.matchmaker.bean.SmallPayStatus
import com.pelrotia.matchmaker.bean.User
import com.pelrotia.matchmaker.bean.VideoCallStatus
import com.pelrotia.matchmaker.bean.VideoPopInfo
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.base.annotation.WidgetMsg
import com.pelrotia.matchmaker.widget.base.commu.MsgType
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Message codes for mTimerHandler. The handler matches on these same values, 0, 1 and 2, written
 * as literals.
 */
const val FREE_CALL_TIME_COUNT_DOWN = 0
// 普通通话时间到
const val NORMAL_CALL_TIME_UP = 1
// 视频弹窗倒计时
const val VIDEO_POP_COUNT_DOWN = 2

@WidgetMsg(msgType = MsgType.WIDGET_MSG_TYPE_STATUS)
class NoticeContentWidget(activity: FragmentActivity?) : BaseVideoCallWidget(activity) {

    private var tvTimer: TextView? = null
    private var tvCallStatus: TextView? = null
    private var tvMoneyDetail: TextView? = null
    private var tvMoneyPreview: TextView? = null
    private var tvNewBieReward: TextView? = null
    private var tvCallPrice: TextView? = null
    private var tvFreeTimeDown: TextView? = null
    private var layoutNewBie: RoundCornerLinearLayout? = null
    private var layoutMoneyDetail: LinearLayout? = null
    private var layoutFreeNotice: LinearLayout? = null

    /**
     * Seconds left on the free call card. It is shown in the countdown and recomputed from elapsed
     * time when a call is restored.
     */
    private var freeTimeCount = 60L
    /**
     * Seconds of call time elapsed; it drives the timer text and every earnings figure.
     */
    private var normalTimeCount = 0L
    /**
     * Seconds left before an unanswered call from entrance type 2 is timed out.
     */
    private var videoPopCount = 60L
    private var mTimerHandler: Handler? = null
    /**
     * Kept so that a new recharge dialog can replace one that is showing, and so an open dialog
     * can receive the remote avatar once it arrives.
     */
    var mRechargeDialog: RechargeNewDialog? = null

    init {
        // Each tick re-posts its own code one second later, so every loop runs until its method
        // stops posting or its messages are removed.
        mTimerHandler = Handler(Handler.Callback {
            when (it.what) {
                0 -> {

                    // The free minute is over. The free notice is hidden and counting continues in
                    // the normal timer from 60 seconds, the length of the free minute.
                    if (0L == freeTimeCount) {
                        tvCallStatus?.visibility = View.GONE
                        layoutFreeNotice?.visibility = View.GONE
                        normalTimeCount = 60L
                        normalCallTimeUp()

                    } else {
                        freeCallTimeCountDown()
                    }
                }

                1 -> {
                    normalCallTimeUp()
                }

                2 -> {
                    // Counts down from 60. The call times out on the message that takes it below
                    // zero, about 61 seconds after videoPopDown first posts, and nothing further
                    // is posted after that.
                    videoPopCount--
                    if (videoPopCount < 0) {
                        if (UserManager.isFemale()) {
                            //视频-未接通-弹窗-放弃接通（女）
                            StatUtil.logSimpleClick("c_videomatchnotice_calling2")
                        } else {
                            //视频-未接通-弹窗-放弃通话（男）
                            StatUtil.logSimpleClick("c_videomatchnotice_request3")
                        }
                        //通知其它的widget更新ui
                        EventBus.getDefault().post(VideoPopInfo(1))

                        //通知viewMedel,通话时间超时

                        mViewModel?.onCallTimeOut()
                    } else {
                        videoPopDown()
                    }
                }

            }
            return@Callback true
        })
    }

    /**
     * Formats seconds as zero-padded mm:ss. 125 gives "02:05" and 754 gives "12:34"; minutes above
     * 99 simply widen, so 6000 gives "100:00".
     */
    private fun formatTime(timeCount: Long): String {
        val sb = StringBuilder()
        val m = timeCount / 60
        if (m >= 10) {
            sb.append(m)
            sb.append(":")
        } else {
            sb.append("0")
            sb.append(m)
            sb.append(":")
        }
        val s = timeCount % 60
        if (s >= 10) {
            sb.append(s)
        } else {
            sb.append("0")
            sb.append(s)
        }
        return sb.toString()
    }

    /**
     * Only the non-paying side sees the free-card notice and the price that will apply afterwards.
     * Both sides see elapsed time.
     */
    private fun freeCallTimeCountDown() {
        //判断是不是付费方，不是付费方就显示免费通话卡倒计时
        val isPayer = mViewModel?.isPayer?.value!!
        if (!isPayer) {
            layoutFreeNotice?.visibility = View.VISIBLE
            tvFreeTimeDown?.text = parseFontStyle("免费通话卡还剩${freeTimeCount}s")
            tvCallPrice?.let {
                it.text = "即将恢复${
                    String.format(
                        "%.2f",
                        mViewModel?.lovePrice?.value!!,
                        "0.##"
                    )
                }元/分钟"
            }
        }
        // Shown values are taken before the counters move. From a fresh start, the first tick
        // shows 60 s left and 00:00. After 60 ticks freeTimeCount is 0 and normalTimeCount is 60,
        // and message 0 hands over to normalCallTimeUp.
        freeTimeCount--

        tvTimer?.text = formatTime(normalTimeCount++)
        mTimerHandler?.sendEmptyMessageDelayed(0, 1000)
    }


    /**
     * Colours from index 7 to the end. In the free-card text the first seven characters are the
     * fixed prefix, so only the seconds and the "s" are coloured. A string shorter than seven
     * characters makes setSpan throw.
     */
    private fun parseFontStyle(string: String): SpannableString {
        val spannableString = SpannableString(string)
        val foregroundSpan = ForegroundColorSpan(Color.parseColor("#F9CB18"))
        spannableString.setSpan(foregroundSpan, 7, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Shows the current second, updates earnings for the non-paying side, then reschedules itself
     * with message 1.
     */
    private fun normalCallTimeUp() {
        //正常计时开始的地方,更新赠送礼物状态

        tvTimer?.text = formatTime(normalTimeCount)


        // Fires at seconds 55, 115, 175 and so on, five seconds before each full minute.
        if (normalTimeCount % 60 == 55L) {
            mViewModel?.checkCallSendGift()
        }

        //判断是不是付费放，是付费放就不显示收益
        val isPayer = mViewModel?.isPayer?.value!!
        // Earnings are lovePrice per minute times the counted seconds divided by 60, plus
        // payerPrice. Only the non-payer sees them.
        if (isPayer) {
            tvMoneyDetail?.visibility = View.GONE
        } else {
            // When pageSize is 0, earnings are always shown; the first 60 seconds are left out
            // only while a free card is held. With lovePrice 1.2 and a card, second 90 gives 1.2 ×
            // 30 / 60 = 0.6, plus payerPrice.
            if (UserManager.getInstance().pageSize == 0) {
                layoutMoneyDetail?.visibility = View.VISIBLE
                tvMoneyDetail?.visibility = View.VISIBLE
                if (mViewModel?.freeCount?.value!! > 0) {
                    tvMoneyDetail?.let {
                        it.text = "收益："+String.format("%.3f", ((mViewModel?.lovePrice?.value!!)*(normalTimeCount-60)/60+mViewModel?.payerPrice?.value!!), "0.###")+"元"
                    }
                } else {
                    tvMoneyDetail?.let {
                        it.text = "收益："+String.format("%.3f", ((mViewModel?.lovePrice?.value!!)*(normalTimeCount)/60+mViewModel?.payerPrice?.value!!), "0.###")+"元"
                    }
                }

            } else {
                if (mViewModel?.freeCount?.value!! > 0) {
                    layoutMoneyDetail?.visibility = View.VISIBLE
                    tvMoneyDetail?.visibility = View.VISIBLE
                    tvMoneyDetail?.let {
                        it.text = "收益："+String.format("%.3f", ((mViewModel?.lovePrice?.value!!)*(normalTimeCount-60)/60+mViewModel?.payerPrice?.value!!), "0.###")+"元"
                    }
                } else {
                    // Without a free card, earnings stay hidden below second 30. From second 30 to
                    // 59 they count from second 30; from second 60 they count every second. With
                    // lovePrice 1.2 that gives 0.58 at second 59 and 1.2 at second 60, each plus
                    // payerPrice.
                    if (normalTimeCount < 30) {
                        tvMoneyDetail?.visibility = View.GONE
                        layoutMoneyDetail?.visibility = View.GONE
                    } else {
                        tvMoneyDetail?.visibility = View.VISIBLE
                        layoutMoneyDetail?.visibility = View.VISIBLE
                        if (normalTimeCount < 60) {
                            tvMoneyDetail?.let {
                                it.text ="收益："+String.format("%.3f", ((mViewModel?.lovePrice?.value!!)*(normalTimeCount-30)/60+mViewModel?.payerPrice?.value!!), "0.###")+"元"
                            }
                        } else {
                            tvMoneyDetail?.let {
                                it.text ="收益："+String.format("%.3f", ((mViewModel?.lovePrice?.value!!)*(normalTimeCount)/60+mViewModel?.payerPrice?.value!!), "0.###")+"元"
                            }
                        }

                    }
                }

            }

        }

        //女生在通话第60秒展示送礼提示
        if (UserManager.isFemale() && normalTimeCount == 60L) {
            // Shows the three-second send-gift hint through the widget invoker when the timer
            // reaches exactly second 60.
            manager.invoker.minutesSendGiftWidget.showNotice()
        }

        // Incrementing after display means the next tick shows the following second.
        normalTimeCount++
        mTimerHandler?.sendEmptyMessageDelayed(1, 1000)
    }

    private fun setCallWaitStatus() {
        //等待接通时的文案
        tvCallStatus?.text = "接通中…请稍后"

    }

    private fun setReceiveCallStatus() {
        // Each RECEIVE_CALL status adds this observer, which resets the pre-answer text whenever
        // the other user's info changes.
        observe(mViewModel?.otherInfo, Observer<User> {
            //判断是不是付费方
            val isPayer = mViewModel?.isPayer?.value!!
            if (isPayer) {
                //付费方，接听之前的文案
                //xxx 邀你一起视频聊天
                val nick = mViewModel?.otherInfo?.value?.userProfile?.userName

                // Names longer than four characters are cut to their first four plus an ellipsis;
                // shorter names are shown whole.
                if (nick!!.length > 4) {
                    tvCallStatus?.let {
                        val substring: String = nick.substring(0, 4)
                        it.text = "$substring… 邀你一起视频聊天"
                    }
                } else {
                    tvCallStatus?.let {
                        it.text = "$nick 邀你一起视频聊天"
                    }

                }

            } else {
                //收益方，接听之前的文案
                //接受速配邀请将获得收益：xx元/分钟（收益方在通话之前显示）
                tvCallStatus?.let {
                    // The non-payer sees a per-minute earnings rate. callType 1 selects the
                    // match-invitation wording, and any other value selects the call-completion
                    // wording.
                    it.text = "${(if ( mViewModel?.callType?.value == 1) "接受速配邀请将获得收益：" else "通话完成将获得收益：")}${
                        String.format(
                            "%.2f",
                            mViewModel?.lovePrice?.value!!,
                            "0.##"
                        )
                    }元/分钟"
                }
            }
        })
    }

    /**
     * A restored call rebuilds its timers from the start time stored in the view model instead of
     * starting from zero.
     */
    private fun setStartCallStatus() {
        //开始通话时间显示
        if (mViewModel?.isRestore?.value!!) {
            //计算文案时间
            val curTime = System.currentTimeMillis()
            // Milliseconds since the first start. With a free card, 25 000 ms gives
            // normalTimeCount 25 and freeTimeCount 35, so the countdown resumes at 35 s and the
            // timer at 00:25. 75 000 ms goes straight to the normal timer at 01:15.
            val timeOffset = curTime - mViewModel?.timeStamp!!
            if (mViewModel?.freeCount?.value!! > 0) {
                // 还有通话卡
                normalTimeCount = timeOffset / 1000
                if (timeOffset < 60 * 1000) {
                    // 通话卡的时长还没有用完
                    freeTimeCount = 60 - normalTimeCount
                    freeCallTimeCountDown()
                } else {
                    // 通话卡的时长已经用完，直接展示
                    normalCallTimeUp()
                }
            } else {
                // 已经没有通话卡
                normalTimeCount = timeOffset / 1000
                normalCallTimeUp()
            }
        } else {
            //赋值时间戳
            mViewModel?.timeStamp = System.currentTimeMillis()
            if (mViewModel?.freeCount?.value!! > 0) {
                // 有通话卡,开始计时
                freeCallTimeCountDown()
            } else {
                // 没有通话卡，直接开始计时
                normalCallTimeUp()
            }
        }
        //计时面板展示
        tvCallStatus?.visibility = View.GONE
        // The timer replaces the status text, drawn white at 18 sp, which overrides any colour and
        // text set earlier by the isPayer observer.
        tvTimer?.visibility = View.VISIBLE
        tvTimer?.textSize = 18f
        tvTimer?.setTextColor(Color.WHITE)
        //通话中不需要展示
        layoutNewBie?.visibility = View.GONE
    }

    /**
     * Only one recharge dialog is kept at a time. A showing one is dismissed before a new one is
     * built with the given remaining seconds.
     */
    private fun showRechargeDialog(remainingSeconds: Long) {
        if (mRechargeDialog?.isShowing == true) {
            mRechargeDialog?.dismiss()
        }
        // viewCallType 1 selects the match-video stat key, source "3" and VideoMatchIng. Any other
        // value selects the chat stat key, source "2" and VideoIng.
        mRechargeDialog = RechargeNewDialog(
            widgetContext, remainingSeconds.toInt(),
            if (mViewModel?.viewCallType == 1) "c_match_video_recharge" else "c_msg_videochat_heart_small",
            mViewModel?.otherInfo?.value?.userProfile?.avatarUrl,
            if (mViewModel?.viewCallType == 1) "3" else "2",
            mViewModel?.remoteId,
            if (mViewModel?.viewCallType == 1) RechargeNewDialog.RechargeType.VideoMatchIng else RechargeNewDialog.RechargeType.VideoIng,
            object : RechargeNewDialog.PayCallback {
                override fun close(showType: Int) {
                    // Close and success are both posted on the EventBus as SmallPayStatus. Close
                    // carries the dialog's showType with true; success carries 0 with false.
                    EventBus.getDefault().post(SmallPayStatus(showType, true))
                }

                override fun paySuccess() {
                    EventBus.getDefault().post(SmallPayStatus(0, false))
                    if (widgetContext == null) {
                        return
                    }
                    // Keeps the success dialog from being shown on an Activity that is destroyed
                    // or finishing.
                    if (widgetContext is Activity && ((widgetContext as Activity).isDestroyed
                                    || (widgetContext as Activity).isFinishing)
                    ) {
                        return
                    }
                    PaySuccessDialog(
                        widgetContext,
                        mViewModel?.otherInfo?.value?.userProfile?.avatarUrl,
                        "继续通话"
                    ).show()
                }
            }
        )
        mRechargeDialog?.show()
    }

    private fun videoPopDown() {
        // With a blank roomId nothing is posted, so the answer timeout never starts.
        if (StringUtils.isNotBlank(mViewModel?.roomId)) {
            mTimerHandler?.sendEmptyMessageDelayed(2, 1000)
        }
    }

    override fun dealWidgetMsg(msg: Any?, invokerName: String?) {
        // Only VideoCallStatus messages are handled; anything else returns here.
        if (msg !is VideoCallStatus) return
        when (msg) {
            // Start cancels any pending answer-timeout message before starting the call timers.
            VideoCallStatus.VIDEO_CALL_STATUS_START -> {
                // 通话开始
                mTimerHandler?.removeMessages(2)
                setStartCallStatus()
            }

            VideoCallStatus.VIDEO_CALL_STATUS_WAIT -> {
                // 通话等待
                setCallWaitStatus()
            }
            VideoCallStatus.VIDEO_CALL_STATUS_RECEIVE_CALL -> {
                // 接听状态
                setReceiveCallStatus()
            }

            // End removes the free and normal timer messages and drops the handler. After that,
            // every mTimerHandler?. send does nothing.
            VideoCallStatus.VIDEO_CALL_STATUS_END -> {
                // 通话结束
                mTimerHandler?.removeMessages(1)
                mTimerHandler?.removeMessages(0)
                mTimerHandler =null
            }
            else -> {}
        }

    }

    override fun getLayoutParams(): BaseWidgetParams? = RelativeParams.Builder()
        .heightDp(-2)
        .widthDp(-2)
        .marginBottom(180)
        .addAlignRule(4)
        .addAlignRule(3)
        .build()

    override fun getViewLayout() = R.layout.layout_notice_content

    override fun initData() {
        //速配页面进来就直接开始倒计时
        if (null != mViewModel && mViewModel!!.isCaller()) {
            // A caller from entrance type 2 starts the answer timeout as soon as data is set up.
            if (mViewModel?.mEntranceType == 2) {
                videoPopDown()
            }
        }
        observe(mViewModel?.newbieText, Observer<String> {
            // The newbie reward banner appears only for the callee, and only when its text is
            // non-empty.
            if (StringUtils.isNotEmpty(it) && (null != mViewModel && !mViewModel!!.isCaller())) {
                layoutNewBie?.visibility = View.VISIBLE
                tvNewBieReward?.text = it
            } else {
                layoutNewBie?.visibility = View.GONE
            }
        })
        observe(mViewModel?.isPayer, Observer<Boolean> {
            // Skipped while the call is still waiting, so the text set by setCallWaitStatus is not
            // overwritten.
            if (mViewModel?.videoCallStatus?.value == VideoCallStatus.VIDEO_CALL_STATUS_WAIT) {
                return@Observer
            }
            // A payer who holds a free card on viewCallType 0 sees the free-minute message in the
            // timer slot.
            if (it
                && mViewModel?.freeCount?.value!! > 0
                && mViewModel?.viewCallType == 0
            ) {
                tvTimer?.visibility = View.VISIBLE
                tvTimer?.setTextColor(Color.parseColor("#FEE903"))
                tvTimer?.text = "已获得1分钟免费通话权益"
            }
            if (mViewModel?.mEntranceType == 2) {
                tvCallStatus?.text = "接通中…请稍后"
            } else {
                tvCallStatus?.text = "正在视频连线，请等待对方接听"
            }

        })
        observe(mViewModel?.isLackBalance, Observer<Boolean> {
            if (it) {
                val isPayer: Boolean = mViewModel?.isPayer?.value!!
                if (isPayer) {
                    //付费方余额不足，展示剩余时长及充值弹窗
                    val diffTime = if (normalTimeCount % 60 == 0L) freeTimeCount else 60 - (normalTimeCount % 60)
                    StatUtil.logSimpleClick("c_match_video_recharge")
                    showRechargeDialog(diffTime)
                } else {
                    //弱提示一下，提醒支付方充值
                    CommonDialogs2.showOneButtonDialog(
                        widgetContext,
                        "对方余额不足，可能导致通话结束，可以提醒一下对方充值哦~",
                        "我知道了",
                        object : CommonDialogs2.DialogActionListener {
                            override fun negativeClick() {

                            }

                            override fun positiveClick() {

                            }

                        })
                }

            }
        })
        observe(mViewModel?.otherInfo, Observer<User> {
            // Keeps an open recharge dialog's avatar in step with the other user's info.
            mRechargeDialog?.setRemoteAvatarUrl(mViewModel?.otherInfo?.value?.userProfile?.avatarUrl)
        })
    }

    override fun initListener() {
        // Logs the unanswered-call page view only for entrance type 2, with the stat key chosen by
        // gender.
        if (null != mViewModel && mViewModel!!.mEntranceType == 2) {
            if (UserManager.isFemale()) {
                //视频-未接通-主页（女）
                StatUtil.logSimpleClick("p_videomatchnotice_calling")
            } else {
                //视频-未接通-主页（男）
                StatUtil.logClickWithSource("p_videomatchnotice_request", "2")
            }
        }
    }

    override fun initView() {
        // Registers with EventBus so that showDialog receives SmallPayShowDialog events on the
        // main thread.
        EventBus.getDefault().register(this)
        tvTimer = findView(R.id.tv_timer)
        tvCallStatus = findView(R.id.tv_video_call_status)
        tvMoneyDetail = findView(R.id.tv_money_detail)
        tvMoneyPreview = findView(R.id.tv_money_preview)
        tvNewBieReward = findView(R.id.tv_newbie_reward)
        tvCallPrice = findView(R.id.tv_call_price)
        tvFreeTimeDown = findView(R.id.tv_free_time_down)
        layoutNewBie = findView(R.id.ll_newbie)
        layoutMoneyDetail = findView(R.id.ll_money_detail)
        layoutFreeNotice = findView(R.id.ll_free_notice)

    }

    //具体商品选择后的view回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDialog(status: SmallPayShowDialog) {
        val dialogPayCallback: DialogPayCallback = DialogPayCallback()
        // Opens the recharge fragment on the top activity for the remote user. The stat key is
        // picked by viewCallType as in showRechargeDialog, and categoryId is parsed to an int, 0
        // when it doesn't parse.
        RechargeDialogFragment.showRechargeDialog(
            dialogPayCallback,
            //弹窗发起拉取弹窗接口接口时入参remoteId=聊天对象id
            mViewModel?.remoteId,
            //用户点击小额支付位置事件上报
            if (mViewModel != null && mViewModel!!.viewCallType == 1) "c_match_video_recharge" else "c_msg_videochat_heart_small",
            UserManager.getTopActivity() as AppCompatActivity,
            NumberParser.parseIntOrZero(mViewModel?.categoryId)
        )
    }

}
