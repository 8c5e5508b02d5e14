/*
 * Shows a recharge prompt with a per-second countdown, and opens the recharge dialog when its
 * button is tapped. show puts the remaining seconds, category, page source and remote uid into the
 * arguments. initData reads them and starts updateTime, which re-schedules itself on the countdown
 * view every second. The loop ends in one of two ways: the count reaches zero, which posts a
 * HangUpBean on EventBus before dismissing, or the first tick after a successful payment callback
 * has set hasRecharge.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HangUpBean

import org.greenrobot.eventbus.EventBus

class NeedRechargeDialog : BaseDialogFragment() {
    private var tvGoAuth: TextView? = null
    private var tvCount: TextView? = null
    private var remainingSeconds: Int = 0//剩余时间
    private var category: Int = 0
    private var hasRecharge = false
    //页面来源
    private var innerSource = ""
    private var remoteUid = ""


    companion object {

        fun show(activity: AppCompatActivity, remoteUid: String, time: Int, category: Int, innerSource: String?) {
            val dialog = NeedRechargeDialog()
            val bundle = Bundle()
            bundle.putInt("time", time)
            bundle.putInt("category", category)
            //  传递 页面来源
            bundle.putString("innerSource", innerSource)
            bundle.putString("remoteUid", remoteUid)
            dialog.arguments = bundle

            dialog.showDialog(activity.supportFragmentManager)
        }
    }

    private fun updateTime() {
        if (remainingSeconds == 0) {
            //倒计时结束
            EventBus.getDefault().post(HangUpBean(true))
            dismiss()
            return
        } else if (hasRecharge) {
            //充值结束
            dismiss()
            return
        }
        // Shows the current value and then decrements it. Starting at 3, it shows 3s, 2s and 1s,
        // and on the fourth tick, about three seconds in, it finds 0 and hangs up. If tvCount is
        // null, no next tick is posted, so the countdown stops.
        tvCount?.text = "${remainingSeconds--}s"
        tvCount?.postDelayed({
            updateTime()
        }, 1000)
    }

    override fun initData() {
        remainingSeconds = this.requireArguments().getInt("time")
        category = this.requireArguments().getInt("category")
        // The default applies when the key is missing or was stored as null, as show does when
        // innerSource is null.
        innerSource = this.requireArguments().getString("innerSource", "from_videochat_calling")
        remoteUid = this.requireArguments().getString("remoteUid", "")

        updateTime()
    }

    override fun bindListeners() {
        tvGoAuth?.setOnClickListener {
            RechargeDialogFragment.showRechargeDialog({ payResponse1 ->
                // 如果充值回调，关闭倒计时
                if (payResponse1.status == 0) {
                    hasRecharge = true
                }
            }, remoteUid, innerSource, activity, category)
        }
    }

    override fun initViews(view: View?) {
        tvGoAuth = view?.findViewById(R.id.tv_go_auth)
        tvCount = view?.findViewById(R.id.tv_notice_count)
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.dialog_need_recharge_layout, null)
    }

}
