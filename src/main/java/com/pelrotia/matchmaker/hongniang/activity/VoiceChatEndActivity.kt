/*
 * Shows the summary screen after a voice call ends, built from intent extras that the companion
 * launcher writes under fixed keys. onCreate inflates the layout, binds three views, then runs
 * initData, which parses the JSON extra into a CallingCom and closes the screen if that yields
 * null. The payer sees the call time and tip, and may be offered a recharge dialog and a rating
 * dialog. The other side also sees three earnings lines. bindViews must run before initData,
 * because initData dereferences tvTime and llGetMoney with !!.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CallingCom
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.CallFeedBackTwoFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.GsonHolder
import com.pelrotia.matchmaker.util.StringUtils

import java.text.DecimalFormat

class VoiceChatEndActivity : GameBaseActivity() {
    private var roomId: String? = null
    private var remoteUid: String? = null
    private var remoteName: String? = null
    private var isPayer: Boolean = false


    private var tvTime: TextView? = null
    private var mtvGetMoneyTip: TextView? = null
    private var llGetMoney: View? = null
    private var isLackOfBalance: Boolean = false

    // Formats a duration in seconds as mm:ss
    private fun formatCallTime(seconds: Long): String {
        // For example, 125 seconds gives minute 2 and second 5, rendered as "02:05". Minutes of
        // 100 or more are appended unpadded, so 6000 seconds gives "100:00".
        val minute = seconds / 60
        val second = seconds % 60
        val sb = StringBuilder()
        if (minute < 10) {
            sb.append("0").append(minute)
        } else {
            sb.append(minute)
        }
        sb.append(":")
        if (second < 10) {
            sb.append("0").append(second)
        } else {
            sb.append(second)
        }
        return sb.toString()
    }

    private fun initData() {
        roomId = intent.getStringExtra("roomId")
        remoteUid = intent.getStringExtra("remoteUid")
        remoteName = intent.getStringExtra("remoteName")
        isPayer = intent.getBooleanExtra("isPayer", false)
        val json = intent.getStringExtra("data")
        val avatar = intent.getStringExtra("avatar")
        // The default is true, so a launch without this extra counts as lacking balance.
        isLackOfBalance = intent.getBooleanExtra("isLackOfBalance", true)

        // Gson returns null for a null JSON string, so a missing "data" extra ends the activity
        // here before any view is filled.
        val callingCom = GsonHolder.getGson().fromJson(json, CallingCom::class.java)
        if (callingCom == null) {
            finish()
            return
        }

        setEndContentTip(callingCom.tips)

        tvTime!!.text = formatCallTime(callingCom.callTime)
        // The payer's earnings block is hidden. Only the receiving side gets the three formatted
        // lines below.
        if (isPayer) {
            llGetMoney!!.visibility = View.GONE
        } else {
            (findViewById<View>(R.id.tv_call_comming) as TextView).run {
                // Each line shows the points amount, then the money amount in parentheses, both
                // with exactly three decimals; 1.5 formats as "1.500".
                DecimalFormat("0.000").apply {
                    this@run.text =
                        "${this.format(callingCom.callMoneyIntegral)}积分（${this.format(callingCom.callMoney)}元）"
                }
            }

            (findViewById<View>(R.id.tv_gift_comming) as TextView).run {
                DecimalFormat("0.000").apply {
                    this@run.text =
                        "${this.format(callingCom.callGiftMoneyIntegral)}积分（${this.format(callingCom.callGiftMoney)}元）"
                }
            }

            (findViewById<View>(R.id.tv_all_comming) as TextView).run {
                // Both totals are summed before formatting, so rounding is applied once to each
                // sum.
                DecimalFormat("0.000").apply {
                    this@run.text = "${this.format((callingCom.callMoneyIntegral + callingCom.callGiftMoneyIntegral))}积分（${
                        this.format(
                            callingCom.callMoney + callingCom.callGiftMoney
                        )
                    }元）"
                }
            }
        }
        // This needs both flags, so a payer launched without isLackOfBalance also gets the
        // recharge dialog.
        if (isPayer && isLackOfBalance)
            RechargeNewDialog(
                this,
                "她还在等你来电",
                "from_videochat_after",
                avatar,
                "2",
                remoteUid,
                RechargeNewDialog.RechargeType.VideoAfter,
                object : RechargeNewDialog.PayCallback {
                    override fun paySuccess() {
                        // After a successful payment, the success dialog's positive button starts
                        // a video call to the same remoteUid and then closes this summary.
                        val dialog = PaySuccessDialog(this@VoiceChatEndActivity, avatar, "继续视频通话")
                        dialog.show()
                        dialog.setPositiveListener(object : CommonDialogs2.DialogActionListener {
                            override fun positiveClick() {
                                VideoCallActivity.startCall(this@VoiceChatEndActivity, remoteUid)
                                this@VoiceChatEndActivity.finish()
                            }

                            override fun negativeClick() {
                            }
                        })
                    }

                    // Closing the recharge dialog leaves the summary screen open and ignores
                    // payType.
                    override fun close(payType: Int) {

                    }

                }
            ).show()
        // Rating is offered only to the payer, and only when the parsed data sets isRating to 1.
        // The recharge dialog may already be showing at that point.
        if (callingCom.isRating == 1 && isPayer) {
            CallFeedBackTwoFragment.newInstance(
                callingCom.callEndTime.toLong(),
                callingCom.callStartTime.toLong(),
                roomId,
                remoteUid,
                remoteName,
                "voice"
            ).showDialog(supportFragmentManager)
        }
    }


    private fun bindViews() {
        mtvGetMoneyTip = findViewById<View>(R.id.tv_get_money_tip) as TextView
        // This id comes from a different R class than the other two views in this method.
        tvTime = findViewById<View>(com.pelrotia.xintian.R.id.tv_time) as TextView
        llGetMoney = findViewById(R.id.ll_get_money)
    }

    /**
     * A non-empty server tip is shown as is. Otherwise the text depends on isPayer, so isPayer
     * must be assigned first, as initData does.
     */
    private fun setEndContentTip(tip: String?) {
        if (StringUtils.isEmpty(tip)) {
            if (isPayer) {
                mtvGetMoneyTip?.text = "通话时间越长,与对方的亲密度越高"
            } else {
                mtvGetMoneyTip?.text = "通话时间越长，收益越多哦"
            }
        } else {
            mtvGetMoneyTip?.text = tip
        }
    }

    /**
     * The extra keys written here must match the keys initData reads, or those fields arrive as
     * null or defaults.
     */
    companion object VoiceChatEndLauncher {
        fun start(
            activity: Activity,
            isPayer: Boolean,
            roomId: String?,
            remoteUid: String?,
            remoteName: String?,
            json: String?,
            avatar: String?,
            isLackOfBalance: Boolean
        ) {
            val intent = Intent(activity, VoiceChatEndActivity::class.java)
            intent.putExtra("isPayer", isPayer)
            intent.putExtra("data", json)
            intent.putExtra("roomId", roomId)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("remoteName", remoteName)
            intent.putExtra("avatar", avatar)
            intent.putExtra("isLackOfBalance", isLackOfBalance)
            activity.startActivity(intent)
        }
    }

    /**
     * The View argument is unused. Finishing returns to whatever activity is below in the task.
     */
    fun closeRoom(view: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_chat_end)
        applyStatusBarStyle()
        bindViews()
        initData()
    }

    fun report(view: View?) {
        // This reports the remote user for this room with an empty string and two false flags. The
        // result is force-unwrapped, so a null from createRoomReport would throw.
        val reportDialog: BaseDialogFragment? = ReportDialogFragment.createRoomReport(remoteUid, roomId, "", false, false)
        reportDialog!!.showDialog(supportFragmentManager)
    }
}
