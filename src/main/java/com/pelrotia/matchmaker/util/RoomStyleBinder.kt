/*
 * Maps a room type string such as "friend", "superVideo" or "maker" onto view styling:
 * backgrounds, avatar frames, status text and text colour, plus a badge chosen by URL or id. Each
 * binder is a stateless switch over the string, so callers invoke them per item. Unmatched types
 * fall back to a default drawable or colour, hide the view, or leave it unchanged, depending on
 * the method.
 */
package com.pelrotia.matchmaker.util

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.image.ImageLoader

object RoomStyleBinder {

    fun hasText(text: String?): Boolean = StringUtils.isNotEmpty(text)

    /**
     * The four types friend, superVoice, superVideo and superAuction share the friend background;
     * any other value, including an empty one, gets the lover background.
     */
    fun setRoomBackground(view: View, type: String) {
        when {
            StringUtils.equals("friend", type) -> view.setBackgroundResource(R.drawable.bg_room_living_friend)
            StringUtils.equals("superVoice", type) -> view.setBackgroundResource(R.drawable.bg_room_living_friend)
            StringUtils.equals("superVideo", type) -> view.setBackgroundResource(R.drawable.bg_room_living_friend)
            StringUtils.equals("superAuction", type) -> view.setBackgroundResource(R.drawable.bg_room_living_friend)
            else -> view.setBackgroundResource(R.drawable.bg_room_living_lover)
        }
    }

    /**
     * maker and superVideo get the pink bubble; every other type gets the blue one.
     */
    fun setRoomBubbleBackground(view: View, type: String) {
        when {
            StringUtils.equals("maker", type) -> view.setBackgroundResource(R.drawable.bg_chat_ff5bc6_radius_5dp)
            StringUtils.equals("superVideo", type) -> view.setBackgroundResource(R.drawable.bg_chat_ff5bc6_radius_5dp)
            else -> view.setBackgroundResource(R.drawable.bg_room_living_friend_00b9f5)
        }
    }

    /**
     * Null, empty and unknown types hide the view; a match sets the image but does not itself make
     * the view visible.
     */
    fun setAvatarImage(view: ImageView, type: String?) {
        if (StringUtils.isEmpty(type)) { view.visibility = View.GONE; return }
        when (type) {
            "friend" -> view.setImageResource(R.drawable.bg_voice_avatar_chat)
            "superVoice" -> view.setImageResource(R.drawable.bg_voice_avatar_chat)
            "superVideo" -> view.setImageResource(R.drawable.bg_vedio_avatar_chat)
            "maker" -> view.setImageResource(R.drawable.bg_match_avatar_chat)
            "superLove" -> view.setImageResource(R.drawable.bg_love_avatar_chat)
            "superAuction" -> view.setImageResource(R.drawable.bg_sweet_avatar_chat)
            else -> view.visibility = View.GONE
        }
    }

    /**
     * Same mapping as setAvatarImage with the small drawables, except superLove, which uses the
     * regular love drawable.
     */
    fun setSmallAvatarImage(view: ImageView, type: String?) {
        if (StringUtils.isEmpty(type)) { view.visibility = View.GONE; return }
        when (type) {
            "friend" -> view.setImageResource(R.drawable.bg_voice_avatar_chat_small)
            "superVoice" -> view.setImageResource(R.drawable.bg_voice_avatar_chat_small)
            "superVideo" -> view.setImageResource(R.drawable.bg_vedio_avatar_chat_small)
            "maker" -> view.setImageResource(R.drawable.bg_match_avatar_chat_small)
            "superLove" -> view.setImageResource(R.drawable.bg_love_avatar_chat)
            "superAuction" -> view.setImageResource(R.drawable.bg_sweet_avatar_chat_small)
            else -> view.visibility = View.GONE
        }
    }

    /**
     * A non-empty url wins over id: a ".svga" url plays in the animated view, any other url loads
     * into img, and the other view is hidden. Without a url, id picks a bundled drawable, and an
     * unknown or empty id hides img. svga may be null, in which case only img is handled.
     */
    fun bindBadge(svga: MomoSVGAImageView?, img: ImageView, id: String?, url: String?) {
        if (StringUtils.isNotEmpty(url)) {
            if (url?.endsWith(".svga") == true) {
                img.visibility = View.GONE
                svga?.visibility = View.VISIBLE
                svga?.setAddCache(true)
                svga?.startSVGAAnim(url, -1)
            } else {
                svga?.visibility = View.GONE
                img.visibility = View.VISIBLE
                ImageLoader.loadStringInto(img.context, url, img)
            }
            return
        }
        svga?.visibility = View.GONE
        // url is already empty here, so this test reduces to whether id is empty.
        if (StringUtils.isEmpty(id) && StringUtils.isEmpty(url)) {
            img.visibility = View.GONE
            return
        }
        img.visibility = View.VISIBLE
        when (id) {
            "10001" -> img.setImageResource(R.drawable.ic_angel_one)
            "10002" -> img.setImageResource(R.drawable.ic_angel_two)
            "10003" -> img.setImageResource(R.drawable.ic_angel_three)
            "20001" -> img.setImageResource(R.drawable.ic_angel_knight_one)
            "20002" -> img.setImageResource(R.drawable.ic_angel_knight_two)
            "20003" -> img.setImageResource(R.drawable.ic_angel_knight_three)
            "30001" -> img.setImageResource(R.drawable.ic_first_recharge_border)
            else -> img.visibility = View.GONE
        }
    }

    /**
     * Unknown types leave the current text in place, unlike the other binders, which fall back.
     */
    fun setRoomStatusText(view: TextView, type: String) {
        when (type) {
            "friend" -> view.text = "正在语音聊天"
            "superVoice" -> view.text = "正在语音聊天"
            "superVideo" -> view.text = "正在视频聊天"
            "maker" -> view.text = "正在视频派对"
            "superLove" -> view.text = "正在恋爱星球"
            "superAuction" -> view.text = "正在语音聊天"
        }
    }

    /**
     * maker and superVideo text is drawn in #FF377F; all other types use #37D4FF.
     */
    fun setRoomTextColor(view: TextView, type: String) {
        when {
            StringUtils.equals("maker", type) -> view.setTextColor(Color.parseColor("#FF377F"))
            StringUtils.equals("superVideo", type) -> view.setTextColor(Color.parseColor("#FF377F"))
            else -> view.setTextColor(Color.parseColor("#37D4FF"))
        }
    }
}
