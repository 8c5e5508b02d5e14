/*
 * Binds each Info row of a quick voice-reply list and routes two kinds of taps. Taps on iv_send go
 * through the base adapter's child-click mechanism, while taps on the voice row go to the listener
 * set by setVoiceItemClickListener. The play icon's tag holds the state it shows, "1" for playing
 * and "0" for stopped. Every bind rewrites that tag from item.isPlay, so the caller flips isPlay
 * and rebinds to start or stop the animation.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.Info
import com.pelrotia.matchmaker.util.StringUtils

/**
 * 聊天快捷 语音回复
 */
class ChatVoiceShortCutAdapter(private val msgType: Int) : BaseQuickAdapter<Info, BaseViewHolder>(R.layout.item_chat_short_cut_voice) {


    override fun convert(helper: BaseViewHolder?, item: Info?) {
        if (item == null) {
            return
        }
        // Status "0" appends a coloured suffix to the name and hides the send button, while any
        // other status shows the plain name and the button.
        if (StringUtils.equals(item?.status, "0")) {
            helper?.setText(com.pelrotia.xintian.R.id.tv_content, Html.fromHtml(item.name + "<font color='#FE377F'>（审核中）</font>"))
            helper?.setGone(R.id.iv_send, false)
        } else {
            helper?.setText(com.pelrotia.xintian.R.id.tv_content, item.name)
            helper?.setGone(R.id.iv_send, true)
        }
        helper?.setText(com.pelrotia.xintian.R.id.tv_time, item.duration.toString() + "”")
        helper?.addOnClickListener(R.id.iv_send)
        val ll_voice = helper?.getView<LinearLayout>(R.id.ll_voice) as LinearLayout
        val iv_voice_play = helper!!.getView<View>(R.id.iv_voice_play) as ImageView
        ll_voice.setOnClickListener {
            if (null != voiceItemClickListener) {
                // The second argument says whether this row was showing the playing state when
                // tapped, read from the tag written further down in this method.
                voiceItemClickListener?.onItemClick(helper.adapterPosition, StringUtils.equals(iv_voice_play.tag.toString(), "1"))
            }
        }
        if (item?.isPlay == 1) {
            //播放中
            if (mContext == null) {
                return
            }
            // Glide refuses to load into a destroyed Activity, so binding stops here in that case.
            if (mContext is Activity) {
                if ((mContext as Activity).isDestroyed || (mContext as Activity).isFinishing) {
                    return
                }
            }
            Glide.with(mContext).asGif().load(R.drawable.ic_chat_short_cut_voice_playing).into(iv_voice_play)
            iv_voice_play.tag = "1"
        } else {
            //停止
            iv_voice_play.tag = "0"
            iv_voice_play.setImageResource(R.drawable.ic_chat_short_cut_voice_play)
        }
        //按消息类型切换发送按钮的图标
        helper.setImageResource(R.id.iv_send, if (msgType == 1) R.drawable.ic_chat_short_cut_send_delect else R.drawable.ic_chat_short_cut_send)
    }

    private var voiceItemClickListener: OnItemClickListener? = null

    fun setVoiceItemClickListener(onItemClickListener: OnItemClickListener) {
        voiceItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, isPlay: Boolean)
    }
}
