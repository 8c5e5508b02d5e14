/*
 * Shows a dialog offering two choices: give up the reward held in the piggy bank, or video-chat
 * with a named user for a set time to withdraw it at once. newInstance packs the scene, user name,
 * video time, reward value and tip into arguments. initView reads them back, logs a show event and
 * builds the colored sentence, and initListener routes the three taps. The video option posts a
 * LoveRoomVideoCallEvent on the default EventBus before dismissing, so its subscriber starts the
 * call.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomVideoCallEvent
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomTakeConditionBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus

class TakeConditionDialog : BaseDialogFragment() {
    lateinit var binding: FragmentLoveRoomTakeConditionBinding
    private var userName: String = ""
    private var videoTime: String = ""
    private var takeTip: String = ""
    private var rewardValue: String = ""//奖励
    /**
     * Scene code sent as the source of every stat event; it stays 1 when the argument is missing.
     */
    private var scene: Int = 1

    companion object {
        @JvmStatic
        fun newInstance(
            scene: Int,
            userName: String?,
            videoTime: String?,
            rewardValue: String?,
            takeTip: String?
        ): TakeConditionDialog = TakeConditionDialog().apply {
            arguments = Bundle().apply {
                putString("videoTime", videoTime)
                putString("rewardValue", rewardValue)
                putString("userName", userName)
                putString("takeTip", takeTip)
                putInt("scene", scene)
            }
        }
    }

    override fun initView(view: View) {
        // Bundle.getString with a default returns the default when the key is absent or was stored
        // as null. Null arguments from newInstance therefore become an empty name or tip, or "0"
        // for the time and reward.
        arguments?.apply {
            userName = getString("userName", "")
            rewardValue = getString("rewardValue", "0")
            videoTime = getString("videoTime", "0")
            takeTip = getString("takeTip", "")
            scene = getInt("scene", 1)
        }
        StatUtil.logClickWithSource("truelovehome_withdraw_nottime_show",scene.toString())
        // Picks the reward unit word by session gender, 爱心 for female and 积分 otherwise. It is
        // appended after the amount in both texts.
        var rewardValue2: String = if (AppSessionManager.isFemale()) "爱心" else "积分"
        binding.firstBoldText.text = "放弃${rewardValue}${rewardValue2}"

        var ssb =
            SpannableString("和${userName}视频聊天${videoTime}，即可立即取出存钱罐中的${rewardValue}${rewardValue2}")

        // Offsets follow the fixed template: the name starts after the one-character prefix, the
        // time 4 characters after the name, and the reward 12 characters after the time. For name
        // "Amy" and time "5分钟", the spans cover 1..4, 8..11 and 20 up to 20 plus the reward
        // length. Any range error is printed, and the text is then shown without the remaining
        // colors.
        try {
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#5374FF")),
                1,
                userName.length + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FE377F")),
                userName.length + 5,
                userName.length + 5 + videoTime.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FE377F")),
                userName.length + 17 + videoTime.length,
                userName.length + 17 + videoTime.length + rewardValue.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.titleText.text = ssb

        // Keeps the layout's default tip when no tip is passed.
        if (StringUtils.isNotEmpty(takeTip)){
            binding.tipText.text = takeTip
        }

    }

    override fun initListener() {
        binding.imageView.setOnClickListener {
            dismiss()
        }
        // Giving up only logs and closes; no withdrawal request is made here.
        binding.firstBoldText.setOnClickListener {
            StatUtil.logClickWithSource("truelovehome_withdraw_nottime_forgive_click",scene.toString())
            dismiss()
        }
        binding.secondBoldText.setOnClickListener {
            StatUtil.logClickWithSource("truelovehome_withdraw_nottime_video_click",scene.toString())
            // The "1_1" payload goes unchanged to whichever subscriber handles
            // LoveRoomVideoCallEvent.
            EventBus.getDefault().post(LoveRoomVideoCallEvent("1_1"))
            dismiss()
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        // binding is lateinit and assigned only here, so initView and initListener must run after
        // this.
        binding = FragmentLoveRoomTakeConditionBinding.inflateView(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
