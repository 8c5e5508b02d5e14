/*
 * Shows a call prompt bar at the top of a chat screen: tapping the left area starts a call through
 * the hosting ChatActivity, and the right panel can be dismissed for one user. setConfig stores
 * the profile id and free-call count that the click handlers later read, so it should run before
 * the user interacts. dismiss records the id in UserCloseStore, which setConfig checks, so a
 * dismissed panel stays hidden on later setConfig calls for the same id. show later updates the
 * right panel from a ChatGiftEvent price.
 */
package com.pelrotia.matchmaker.hongniang.fragment.top

import android.graphics.Color
import android.view.View

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent
import com.pelrotia.matchmaker.bind.base.MVVMBaseFragment
import com.pelrotia.matchmaker.databinding.FragmentChatTopBinding
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.utils.UserCloseStore
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils

class ChatTopFragment : MVVMBaseFragment<FragmentChatTopBinding, ChatTopViewModel>() {
    private var userProfileId: String = ""
    /**
     * Kept as text; when non-empty it must hold an integer, because the checks call toInt on it.
     */
    private var freeCallTimes: String = ""

    override fun getLayout(): Int = R.layout.fragment_chat_top

    fun dismiss() {
        // Recording the id before hiding lets setConfig keep this panel hidden for the same user
        // later.
        UserCloseStore.addCloseUid(userProfileId)
        getBinding().rightContainer.visibility = View.GONE
    }

    override fun initData() {
        getBinding().leftContainer.setOnClickListener {
            StatUtil.logStateEvent("msg_chat_topvideo_click", "", "", "", "", userProfileId)

            // An empty or non-positive count picks "6"; for example "3" gives "1" and "0" gives
            // "6".
            val s = if (StringUtils.isNotEmpty(freeCallTimes) && freeCallTimes.toInt() > 0) "1" else "6"
            (activity as ChatActivity).startCall(s, "chatTop")
        }
        getBinding().leftIcon.setOnClickListener {
            StatUtil.logSimpleClick("click_chat_videocall_close")
            dismiss()
        }
    }

    fun setConfig(barType: String?, barTitle: String, barText: String, userProfileId: String, userProfileAvatar: String,
                  freeCallTimes: String, remoteSex: String?
    ) {
        this.userProfileId = userProfileId
        this.freeCallTimes = freeCallTimes
        // An empty title or a dismissed id hides the panel; otherwise it is shown only for a
        // female local user with remoteSex "2", and in other cases its visibility is left
        // unchanged.
        if (StringUtils.isEmpty(barTitle) || UserCloseStore.isCloseUid(userProfileId)) {
            getBinding().rightContainer.visibility = View.GONE
        } else {
            if (UserManager.isFemale()) {
                if (remoteSex == "2") {
                    getBinding().rightContainer.visibility = View.VISIBLE
                    // The logged source is "1" when free calls remain, else "3".
                    val s = if (StringUtils.isNotEmpty(freeCallTimes) && freeCallTimes.toInt() > 0) "1" else "3"
                    if (StringUtils.equals("audio", barType)) {
                        StatUtil.logClickWithSource("p_chat_viocecall", s)
                    } else {
                        StatUtil.logClickWithSource("p_chat_videocall", s)
                    }
                }
            }
        }

        // Styling follows barType whether or not the panel is visible; any value other than
        // "audio", null included, gets the video look.
        if (StringUtils.equals("audio", barType)) {
            getBinding().rootLayout.setBackgroundResource(R.drawable.view_audio_call_room_bg)
            getBinding().rightIcon.setImageResource(R.drawable.logo_call_audio_phone)
            getBinding().timeText.setTextColor(Color.parseColor("#7F55FF"))
        } else {
            getBinding().rootLayout.setBackgroundResource(R.drawable.view_video_call_room_bg)
            getBinding().rightIcon.setImageResource(R.drawable.logo_call_phone)
            getBinding().timeText.setTextColor(Color.parseColor("#FE377F"))
        }

        getBinding().nameText.text = barTitle
        getBinding().infoText.text = barText
        // The partner image shows the local user's avatar, while avatarImage shows the remote
        // profile's.
        ImageLoader.loadAvatar(context, UserManager.getInstance().passAvatarUrl, getBinding().partnerAvatarImage
            , UserManager.getInstance().sex)
        ImageLoader.loadAvatar(context, userProfileAvatar, getBinding().avatarImage, remoteSex)

    }

    fun show(price: ChatGiftEvent.Price) {
        // All three conditions must hold, otherwise the panel is hidden; this method does not
        // consult UserCloseStore, so it can show a panel that was dismissed.
        if (StringUtils.equals(price.remoteSex, "2") && UserManager.isFemale() && StringUtils.equals(price.videoPrice, "0")) {
            getBinding().rightContainer.visibility = View.VISIBLE
            getBinding().infoText.text = "已获得" + price.freeTimes + "分钟免费机会"
            StatUtil.logClickWithSource("p_chat_videocall", "1")
        } else {
            getBinding().rightContainer.visibility = View.GONE
        }
    }
}
