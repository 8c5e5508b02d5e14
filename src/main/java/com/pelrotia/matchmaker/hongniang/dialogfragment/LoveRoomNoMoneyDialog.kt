/*
 * Shows a dialog that offers a chat or a video call with one remote user. newInstance packs the
 * four strings into the fragment arguments. initView reads them back, logs a show event and fills
 * the hint text. initListener wires the close, chat and video buttons: each logs its own stat
 * event, may post an EventBus event, and then dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomCloseEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomVideoCallEvent
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomNoMoneyBinding
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus

class LoveRoomNoMoneyDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(userName: String?, remoteUid: String?, avator: String?, contentDesc: String?): LoveRoomNoMoneyDialog {
            // These keys must match the ones initView reads back; a null value is stored and read
            // back as null.
            val args = Bundle().apply {
                 putString("contentDesc", contentDesc)
                 putString("remoteUid", remoteUid)
                 putString("userName", userName)
                 putString("avator", avator)
            }
            return LoveRoomNoMoneyDialog().apply {
                arguments = args
            }
        }
    }
    private var contentDesc : String?=""
    private var remoteUid : String?=""
    private var avator : String?=""
    private var userName : String?=""
    /**
     * Assigned only in setContentView; if initView or initListener reads it before that, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoveRoomNoMoneyBinding


    override fun initView(view: View) {
        StatUtil.logSimpleClick("truelovehome_withdraw_incomezreo_show")
        contentDesc = arguments?.getString("contentDesc")
        avator = arguments?.getString("avator")
        userName = arguments?.getString("userName")
        remoteUid = arguments?.getString("remoteUid")
        // When StringUtils.isNotEmpty rejects contentDesc, the layout's own text for tvHint stays.
        if (StringUtils.isNotEmpty(contentDesc)) {
            binding.tvHint.text = contentDesc.toString()
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentLoveRoomNoMoneyBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
    }

    override fun initListener() {
        binding.ivIcon.setOnClickListener{
            dismiss()
        }
        // The close event is posted before the chat check, so it goes out and the dialog dismisses
        // even when no chat is opened.
        binding.tvBoldA.setOnClickListener{
            StatUtil.logSimpleClick("truelovehome_withdraw_incomezreo_chat_click")
            EventBus.getDefault().post(LoveRoomCloseEvent())
            // Both remoteUid and userName must pass the check; avator is passed on even when it is
            // null or empty.
            if (StringUtils.isNotEmpty(remoteUid) && StringUtils.isNotEmpty(userName) ){
                ChatActivity.startChat(activity, remoteUid, userName, avator)
            }
            dismiss()
        }
        binding.tvBoldB.setOnClickListener{
            StatUtil.logSimpleClick("truelovehome_withdraw_incomezreo_video_click")
            // The string "1_2" goes to the event exactly as written here.
            EventBus.getDefault().post(LoveRoomVideoCallEvent("1_2"))
            dismiss()
        }
    }
}
