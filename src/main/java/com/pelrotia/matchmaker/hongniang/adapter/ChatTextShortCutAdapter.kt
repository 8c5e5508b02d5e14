/*
 * Binds canned chat-text shortcuts. Entries with status "0" show their content followed by a pink
 * under-review note and hide the send icon. Other entries show plain content with the icon
 * visible. The icon is registered as a child click target so the host's child-click listener
 * handles taps, and msgType 1 swaps in the delete-style drawable.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.Info
import com.pelrotia.matchmaker.util.StringUtils

class ChatTextShortCutAdapter(private val msgType : Int) : BaseQuickAdapter<Info, BaseViewHolder>(R.layout.item_chat_short_cut_text) {
    override fun convert(baseViewHolder: BaseViewHolder?, info: Info?) {
        info?.let {
            if (StringUtils.isEqual(it.status,"0")){
                val fm = "${it.content}<font color='#FE377F'>（审核中）</font>"
                baseViewHolder?.setText(com.pelrotia.xintian.R.id.tv_content, Html.fromHtml(fm))
                // setGone with false makes the view GONE, and true makes it visible.
                baseViewHolder?.setGone(R.id.iv_send,false)
            }else{
                baseViewHolder?.setText(com.pelrotia.xintian.R.id.tv_content, it.content)
                baseViewHolder?.setGone(R.id.iv_send,true)
            }

            baseViewHolder?.addOnClickListener(R.id.iv_send)
            baseViewHolder?.setImageResource(R.id.iv_send,
                if (msgType == 1) R.drawable.ic_chat_short_cut_send_delect else R.drawable.ic_chat_short_cut_send
            )

        }
    }


}
