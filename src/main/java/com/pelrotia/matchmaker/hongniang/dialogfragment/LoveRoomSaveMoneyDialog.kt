/*
 * Shows a dialog about the saving rules, with a title built from the extra reward and one text row
 * per condition string. It offers close, chat and video actions. create stores the inputs as
 * fragment arguments, and initView reads them back, builds the rows and wires the buttons. The
 * chat and video actions post EventBus events before dismissing, so any subscribers react while
 * this dialog closes.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomCloseEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomVideoCallEvent
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomSaveMoneyBinding
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class LoveRoomSaveMoneyDialog : BaseDialogFragment() {

    /**
     * 扩展信息
     */
    private var extraReward: String? = ""

    /**
     * Used by onChatClicked, which opens a chat only when remoteUid and userName are both
     * non-empty.
     */
    private var remoteUid: String? = ""
    private var userName: String? = ""
    private var avator: String? = ""


    /**
     * Set by setContentView; accessing it before then throws.
     */
    lateinit var binding: FragmentLoveRoomSaveMoneyBinding
    private var conditions: Array<String>? = null

    companion object {
        /**
         * The conditions array goes in as given, and its order becomes the order of the rows.
         */
        @JvmStatic
        fun create(userName: String?, remoteUid: String?, avator: String?,extraReward: String?, conditions: Array<String>): LoveRoomSaveMoneyDialog {
            val fragment = LoveRoomSaveMoneyDialog()
            val bundle = Bundle()
            bundle.putString("extraReward", extraReward)
            bundle.putString("remoteUid", remoteUid)
            bundle.putString("userName",userName)
            bundle.putString("avator",avator)
            bundle.putStringArray("conditions", conditions)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * LoveRoomCloseEvent is posted even if the chat cannot start. The dialog is dismissed in both
     * cases.
     */
    private fun onChatClicked(view: View) {
        EventLogger.logSimpleClick("truelovehome_saverule_chat_click")
        EventBus.getDefault().post(LoveRoomCloseEvent())
        if (StringUtils.isNotEmpty(remoteUid) && StringUtils.isNotEmpty(userName)){
            ChatActivity.startChat(activity, remoteUid, userName, avator)
        }
        dismiss()
    }

    private fun onVideoClicked(view: View) {
        EventLogger.logSimpleClick("truelovehome_saverule_video_click")
        EventBus.getDefault().post(LoveRoomVideoCallEvent("1_3"))
        dismiss()
    }

    override fun initView(view: View) {
        extraReward = arguments?.getString("extraReward")
        avator = arguments?.getString("avator")
        userName = arguments?.getString("userName")
        remoteUid = arguments?.getString("remoteUid")
        conditions = arguments?.getStringArray("conditions")
        // With extraReward "20%" the title reads "20%收益". When extraReward is empty, the layout's
        // own title text stays.
        if (StringUtils.isNotEmpty(extraReward)) {
            binding.tvTitle.text ="$extraReward"+"收益"
        }


        // A null or empty array adds no rows. Otherwise each string becomes a 14sp gray TextView
        // with 10 pixels of vertical padding, added in array order.
        if (!conditions.isNullOrEmpty()) {
            for (i in conditions!!) {
                val tx = TextView(context)
                tx.textSize = 14f
                tx.setPadding(0, 10, 0, 10)
                tx.setTextColor(Color.parseColor("#7B81A0"))
                tx.text = i
                binding.linearLayout.addView(tx)
            }

        }

        binding.btnConfirm.setOnClickListener { view -> onCloseClicked(view) }
        binding.tvTitleTwo.setOnClickListener { view -> onChatClicked(view) }
        binding.tvTitleThree.setOnClickListener { view -> onVideoClicked(view) }
    }

    override fun setContentView(inflater: LayoutInflater): View {

        binding = FragmentLoveRoomSaveMoneyBinding.inflate(inflater)
        return binding.root
    }

    override fun initListener() {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
    }
}
