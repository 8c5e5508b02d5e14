/*
 * Shows the summary screen after a voice quick-match call ends, built from the extras that the
 * companion start method puts into the Intent. onCreate inflates the layout, binds views in
 * initView, then runs initData. initData parses the call record from JSON and branches on whether
 * the local user paid. Payers see a waiting count that changes on a timer, a shuffled avatar wall,
 * and possibly a recharge dialog and a rating dialog. The other side sees what the call earned.
 * The timer runs on mCountHandler until onDestroy clears it, and the buttons lead to a report
 * dialog, closing the screen, or a new quick match.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CallingCom
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.CallFeedBackTwoFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GsonHolder
import com.pelrotia.matchmaker.util.StringUtils
import java.text.DecimalFormat
import java.util.Collections
import java.util.Random

class MatchVoiceEndActivity : GameBaseActivity() {
    private var tvTime: TextView? = null
    private var llGetMoney: View? = null
    private var avatarItem: View? = null
    private var matchNumView: TextView? = null
    private var voiceEndTip: TextView? = null
    var mRoomId: String? = null
    var mRemoteUid: String? = null
    var mRemoteName: String? = null
    /**
     * initData reads this with a default of true, but start always writes the extra. The default
     * therefore applies only when the activity is launched some other way.
     */
    var mIsLackOfBalance: Boolean = false
    var mIsPayer: Boolean = false
    /**
     * Used only for the waiting count; the avatar shuffle uses Collections' own randomness.
     */
    val random: Random = Random()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_match_end)
        applyStatusBarStyle()
        initView()
        initData()
    }

    private fun initView() {
        matchNumView = findViewById(R.id.match_num)
        // The time and title ids come from the com.pelrotia.xintian R class, not from this
        // module's R.
        tvTime = findViewById(com.pelrotia.xintian.R.id.tv_time)
        llGetMoney = findViewById(R.id.ll_get_money)
        avatarItem = findViewById(R.id.match_avtar)

        val titleView = findViewById<TextView>(com.pelrotia.xintian.R.id.tv_title)
        val nextButton = findViewById<TextView>(R.id.tv_continue_match)
        voiceEndTip = findViewById<View>(R.id.tv_get_money_tip) as TextView
        // 显示通话结束
        titleView.text = "语音速配结束"
        nextButton.visibility = View.VISIBLE
        nextButton.setOnClickListener { onNextClick(it) }
    }


    /**
     * Must run after initView because it writes into the views bound there. llGetMoney and
     * avatarItem are dereferenced with !!, so a layout without them throws here.
     */
    private fun initData() {
        mRoomId = intent.getStringExtra("roomId")
        mRemoteUid = intent.getStringExtra("remoteUid")
        mRemoteName = intent.getStringExtra("remoteName")
        mIsPayer = intent.getBooleanExtra("isPayer", false)
        val data = intent.getStringExtra("data")
        val avatar = intent.getStringExtra("avatar") ?: ""
        mIsLackOfBalance = intent.getBooleanExtra("isLackOfBalance", true)
        // The data extra must hold CallingCom JSON. Gson returns null for a null string, and the
        // callTime read on the next line would then fail.
        val call = GsonHolder.getGson().fromJson(data, CallingCom::class.java)
        tvTime?.text = formatCallTime(call.callTime)
        setEndContentTip(call.tips)
        if (mIsPayer) {
            llGetMoney!!.visibility = View.GONE
            // The first message is handled at once, and each handling schedules the next, which
            // starts the count loop.
            mCountHandler.sendEmptyMessage(0)
            showMatchingPeople()
            avatarItem!!.visibility = View.VISIBLE
        } else {
            avatarItem!!.visibility = View.GONE
            val textView = this.findViewById<TextView>(R.id.tv_call_comming)
            val df = DecimalFormat("0.000")
            // Both values use three decimals, e.g. an integral of 12.5 and money of 1.25 give
            // "12.500积分（1.250元）".
            textView.text = df.format(call.callMoneyIntegral) + "积分（" + df.format(call.callMoney) + "元）"
        }

        // 付费方余额不足时弹出充值
        if (mIsPayer && mIsLackOfBalance) {
            // If the payment succeeds, a success dialog offers to call the same remote user
            // directly through VoiceChatActivity rather than a new random match. Accepting
            // finishes this screen.
            RechargeNewDialog(this,
                    "她还在等你来电",
                    "c_match_video_after",
                    avatar,
                    "3",
                    mRemoteUid,
                    RechargeNewDialog.RechargeType.VoiceMatchAfter,
                    object : RechargeNewDialog.PayCallback {
                        override fun paySuccess() {
                            // 支付成功
                            val successDialog = PaySuccessDialog(this@MatchVoiceEndActivity, avatar, "继续语音速配")
                            successDialog.show()
                            successDialog.setPositiveListener(object : CommonDialogs2.DialogActionListener {
                                override fun positiveClick() {
                                    // The !! throws if the remoteUid extra was absent.
                                    VoiceChatActivity.startVoiceChat(this@MatchVoiceEndActivity, false, mRemoteUid!!, avatar, mRemoteName, "1", "", 0, 0.0)
                                    finish()
                                }

                                override fun negativeClick() {

                                }
                            })
                        }

                        // Closing the recharge dialog, whichever button was used, leaves this
                        // screen as it is.
                        override fun close(btn: Int) {
                        }
                    }
            ).show()
        }

        // The rating dialog appears only when the call record has isRating set to 1 and the local
        // user paid. The end time is passed before the start time, both widened to Long.
        if (call.isRating == 1 && mIsPayer) {
            val fragment = CallFeedBackTwoFragment.newInstance(call.callEndTime.toLong(), call.callStartTime.toLong(), mRoomId, mRemoteUid, mRemoteName, "voice")
            fragment.showDialog(supportFragmentManager)
        }
    }

    @SuppressLint("HandlerLeak")
    val mCountHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val num = random.nextInt(6000) + 11000
            matchNumView?.let {
                it.text = String.format("%s名异性正在等待与你速配通话", num)
            }
            // Rescheduling on every tick keeps the loop running every 500 ms until onDestroy
            // removes the pending messages.
            sendEmptyMessageDelayed(0, 500)
        }
    }


    /**
     * Splits seconds into zero-padded minutes and seconds. For example, 125 gives "02:05". Minutes
     * are not capped, so 3725 gives "62:05".
     */
    private fun formatCallTime(second: Long): String {
        val min = second / 60
        val sen = second % 60
        val sb = StringBuilder()
        if (min < 10) {
            sb.append("0").append(min)
        } else {
            sb.append(min)
        }
        sb.append(":")
        if (sen < 10) {
            sb.append("0").append(sen)
        } else {
            sb.append(sen)
        }
        return sb.toString()
    }

    /**
     * A null or empty tip falls back to a default text chosen by the local user's gender.
     */
    private fun setEndContentTip(content: String?) {
        if (StringUtils.isEmpty(content)) {
            if (AppSessionManager.getInstance().isMale) {
                voiceEndTip?.text = "通话时间越长,与对方的亲密度越高"
            } else {
                voiceEndTip?.text = "通话时间越长，收益越多哦"
            }
        } else {
            voiceEndTip?.text = content
        }
    }

    /**
     * Male users get the nine-entry female pool, and everyone else gets the eight-entry male pool.
     * copyOf(num) matches each pool's length, so the whole pool is kept.
     */
    private fun showMatchingPeople() {
        findViewById<TextView>(R.id.in_match_users).text = if (AppSessionManager.getInstance().isMale) "她们正在参与速配" else "他们正在参与速配"
        val malePool = intArrayOf(R.drawable.random_match_avatar_01,
                R.drawable.random_match_avatar_02,
                R.drawable.random_match_avatar_03,
                R.drawable.random_match_avatar_04,
                R.drawable.random_match_avatar_05,
                R.drawable.random_match_avatar_06,
                R.drawable.random_match_avatar_07,
                R.drawable.random_match_avatar_08)
        val femalePool = intArrayOf(R.drawable.random_match_avatar_09,
                R.drawable.random_match_avatar_10,
                R.drawable.random_match_avatar_11,
                R.drawable.random_match_avatar_12,
                R.drawable.random_match_avatar_13,
                R.drawable.random_match_avatar_14,
                R.drawable.random_match_avatar_15,
                R.drawable.random_match_avatar_16,
                R.drawable.random_match_avatar_17
        )
        val num: Int
        val pool: MutableList<Int>
        if (AppSessionManager.getInstance().isMale) {
            num = 9
            pool = femalePool.copyOf(num).toMutableList()
        } else {
            num = 8
            pool = malePool.copyOf(num).toMutableList()
        }
        // 将pool中的元素随机洗牌
        Collections.shuffle(pool)

        // Each child of the group receives pool[i]. The group must therefore hold only ImageViews,
        // and no more of them than the pool has entries, or the cast or the index throws.
        val avatarGroup = findViewById<ViewGroup>(R.id.user_avatars_group)
        val childCount = avatarGroup.childCount
        for (i in 0 until childCount) {
            val view = avatarGroup.getChildAt(i) as ImageView
            view.setImageResource(pool[i])
        }
    }

    fun report(view: View?) {
        // The report is tied to the remote user and this room. The !! throws if createRoomReport
        // returns null.
        val fragment = ReportDialogFragment.createRoomReport(mRemoteUid, mRoomId, "", false, true)
        fragment!!.showDialog(this@MatchVoiceEndActivity.supportFragmentManager)
    }

    fun closeRoom(view: View?) {
        finish()
    }

    /**
     * Logs the click and starts a new quick match, then finishes so that this summary does not
     * stay on the back stack.
     */
    private fun onNextClick(view: View) {
        EventLogger.logButtonClick("c_quickmatch_next02")
        QuickMatchHelper.startQuickMatch(1, thisActivity(), thisActivity().supportFragmentManager)
        finish()
    }

    companion object {
        /**
         * @param activity           启动的界面
         * @param isPayer            是否付费
         * @param roomId             房间id
         * @param remoteUid          聊天人的uid
         * @param data               数据
         * @param avatar             聊天人头像
         * @param isLackOfBalance    是否支付余额不足
         * @param remoteName         聊天人昵称
         */
        fun start(activity: Activity, isPayer: Boolean, roomId: String?, remoteUid: String?, data: String?, avatar: String?, isLackOfBalance: Boolean?, remoteName: String?) {
            val intent = Intent(activity, MatchVoiceEndActivity::class.java)
            intent.putExtra("isPayer", isPayer)
            intent.putExtra("data", data)
            intent.putExtra("roomId", roomId)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("avatar", avatar)
            // A null isLackOfBalance becomes false and a null remoteName becomes an empty string.
            // The receiving side therefore always finds both extras.
            intent.putExtra("isLackOfBalance", isLackOfBalance ?: false)
            intent.putExtra("remoteName", remoteName ?: "")
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // handler is inherited from GameBaseActivity. Clearing mCountHandler stops the
        // self-rescheduling count from posting to a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        mCountHandler.removeCallbacksAndMessages(null)
    }
}
