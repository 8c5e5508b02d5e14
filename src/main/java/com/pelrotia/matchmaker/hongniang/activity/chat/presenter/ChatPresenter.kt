/*
 * Turns chat-input events into outgoing instant messages and local chat entries for the
 * conversation described by chatParameter. Text, voice and image sends share one path: a
 * user-profile check, an AuthCheckHelper check for voice, images and non-"7" links, and then
 * payMessage.checkFirstPickUp. Its callback either restarts the request, sends the message through
 * PhotonIMSender and records it through ImMessageThread and the activity list, or turns a server
 * error code into a stored entry with state 3 or 7. Gift cards skip the auth and pay checks and
 * are sent at once. A per-user counter in GiftPrefs, compared with AppSessionManager.pageIndex,
 * decides when checkAvatarAndSend shows the avatar dialog first.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat.presenter

import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatEntryParams
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatGiftSender
import com.pelrotia.matchmaker.hongniang.activity.chat.ShortCutManager
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatResultCallback
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean
import com.pelrotia.matchmaker.hongniang.chat.PhotonMessageConverter
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.dialogfragment.ChangeWxDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.GuardHeForChatFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.hongniang.socket.room.ImMessageBuilder
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel
import com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine.DefaultInputPanelListener
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StringUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 聊天输入交互层，付费发送交由 ChatGiftSender 处理。
 */
class ChatPresenter(
    private val activity: ChatActivity,
    private val chatParameter: ChatEntryParams,
    private val payMessage: ChatGiftSender
) : ChatInputListener {

    // ---------- ChatInputListener ----------

    override fun onSendMessage(type: String?, content: String?, extra: String?, cardIcon: String?, cardDes: String?, quantity: String?, cardPrice: String?) {
    }

    /**
     * Sends a text message. The counter is raised before the pay check, so a send that later fails
     * still counts, and each restart through onComplete counts again. The pay check receives the
     * content itself.
     */
    override fun onInputCommand(id: String?, content: String?, type: String?) {
        incrementSendCount()
        EventLogger.collectDeviceInfo("singleMSG")
        payMessage.checkFirstPickUp(object : ChatResultCallback {
            override fun onComplete() {
                // The restart drops id to null, so the retried message gets no preset id and
                // onSuccess adds a new local entry.
                onInputCommand(null, content, type)
            }

            override fun onError(bean: BaseResponse<GiftSendResponse>?) {
                AppSessionManager.getInstance().uid
                when {
                    // Code 10505 sends nothing and stores a local copy with status 3 and error
                    // code 110104. Codes 508, -100001 and 100406 instead store it with status 7
                    // through onInputHintChanged. Any other code adds nothing.
                    bean?.code == 10505 -> {
                        val messageBean = PhotonMessageConverter.convertToMessageBean(buildMessage(id, content, type, null), 3, 1, 0)
                        messageBean.setErrorCode(110104)
                        ImMessageThread.getInstance().sendMessage(messageBean)

                        activity.addMessageToList(messageBean)
                    }
                    bean?.code == 508 -> {
                        onInputHintChanged(content, type)
                    }
                    bean?.code == -100001 -> {
                        onInputHintChanged(content, type)
                    }
                    bean?.code == 100406 -> {
                        onInputHintChanged(content, type)
                    }
                }
            }

            override fun onSuccess(mid: String?) {
                // mid from the pay check becomes the imChatType param; if it equals "6",
                // buildMessage turns gift sending off for this message.
                val imMsg = buildMessage(id, content, type, mid)
                imMsg.let {
                    // The send callback first records the content event, then passes the result to
                    // the activity together with the same message object.
                    PhotonIMSender.getInstance().sendMessage(it) { internalMsgId, code, desc -> activity.recordContentEvent(content, mid); activity.handleSendResult(internalMsgId, code, desc, it) }
                }

                val messageBean = PhotonMessageConverter.convertToMessageBean(imMsg, 0, 1, 0)
                // A non-empty id was made the message id in buildMessage, and in that case nothing
                // is stored or listed here; only a message without an id gets a new local record
                // and list entry.
                if (StringUtils.isEmpty(id)) {
                    ImMessageThread.getInstance().sendMessage(messageBean)
                    activity.addMessageToList(messageBean)
                }

                // These two activity calls run on every success, whether or not a local entry was
                // added.
                activity.onQuickMessageSent()
                activity.sendWelcomeMessage()
            }
        }, content)
    }

    /**
     * The content is message text. It is stored locally with status 7 and is never sent over the
     * network.
     */
    override fun onInputHintChanged(content: String?, type: String?) {
        // id and mid are both null, so no message id is preset, no imChatType is set, and gift
        // sending depends only on payMessage.isGiftSendAllowed().
        val messageBean = PhotonMessageConverter.convertToMessageBean(buildMessage(null, content, type, null), 7, 1, 0)
        ImMessageThread.getInstance().sendMessage(messageBean)

        activity.addMessageToList(messageBean)
    }

    /**
     * Marks an existing entry with state 7, saves only the state field through sendExtMessage and
     * refreshes its row. An empty id, or an id the activity cannot find, does nothing. onMediaSend
     * uses this for its 508, -100001 and 100406 errors.
     */
    override fun onInputTextChanged(id: String?) {
        if (StringUtils.isNotEmpty(id)) {
            val messageBean: ChatMessage? = activity.findMessageById(id)
            messageBean?.let {
                it.setState(7)
                ImMessageThread.getInstance().sendExtMessage(id, it.getCategory(), it.getTargetId(), arrayOf<String>("state"), arrayOf<String>("${it.getState()}"))
                activity.updateMessageItem(id, it)
            }
        }
    }

    /**
     * Sends a voice message. The Boolean only reports whether the request passed the synchronous
     * checks. It is false when there is no user profile or when feature "13" is locked (with a
     * toast). It is true as soon as the asynchronous auth check starts, before anything is sent.
     */
    override fun canHandleInput(id: String?, content: String?, type: String?, extra: String?): Boolean {
        if (AppSessionManager.getInstance().user == null || AppSessionManager.getInstance().user.userProfile == null) {
            return false
        }
        if (!ShortCutManager.isFeatureUnlocked("13", chatParameter.extras, chatParameter.totalCount)) {
            ToastUtil.show("亲密度1级后可用，快发消息或送礼物吧~")
            return false
        }
        AuthCheckHelper.getInstance().checkAuth(activity, 2, chatParameter.userProfileId,
            object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                override fun onShowGuide() {}

                override fun onSuccess() {

                    // The pay check gets the content and 107, the same number used as this
                    // message's displayType.
                    payMessage.checkFirstPickUp(object : ChatResultCallback {
                        override fun onComplete() {
                            // Restarts from the top with the same arguments, so the profile,
                            // feature and auth checks all run again.
                            canHandleInput(id, content, type, extra)
                        }

                        override fun onSuccess(mid: String?) {
                            incrementSendCount()
                            // Parameters shift here: content becomes audioUrl, type becomes
                            // audioTime, extra becomes the chat type and mid becomes imChatType.
                            // From checkAvatarAndSend with type "7" and extra "12", audioTime is
                            // "12" and the chat type is "7".
                            val imMsg = buildAudioMessage(content, type, extra, mid)
                            PhotonIMSender.getInstance().sendMessage(imMsg) { internalMsgId, code, desc -> activity.recordContentEvent(content, mid); activity.handleSendResult(internalMsgId, code, desc, imMsg) }

                            val messageBean: ChatMessage = PhotonMessageConverter.convertToMessageBean(imMsg, 0, 1, 0)
                            messageBean.setDisplayType(107)
                            // Same rule as the text path: only an empty id leads to a new local
                            // record and list entry, and the "" passed by checkAvatarAndSend
                            // counts as empty.
                            if (StringUtils.isEmpty(id)) {
                                ImMessageThread.getInstance().sendMessage(messageBean)

                                activity.addMessageToList(messageBean)
                            }
                        }

                        override fun onError(bean: BaseResponse<GiftSendResponse>?) {
                            // Unlike the text path, every listed code builds a status-0 copy and
                            // then sets its state. 10505 gives state 3 with error 110104, 508 and
                            // -100001 give state 7, and 100406 gives state 3 with error 100406.
                            when {
                                bean?.code == 10505 -> {
                                    val messageBean = PhotonMessageConverter.convertToMessageBean(buildAudioMessage(content, type, extra, null), 0, 1, 0)
                                    messageBean.setErrorCode(110104)
                                    messageBean.setState(3)
                                    ImMessageThread.getInstance().sendMessage(messageBean)

                                    activity.addMessageToList(messageBean)
                                }
                                bean?.code == 508 -> {
                                    val messageBean: ChatMessage = PhotonMessageConverter.convertToMessageBean(buildAudioMessage(content, type, extra, null), 0, 1, 0)
                                    messageBean.setState(7)
                                    ImMessageThread.getInstance().sendMessage(messageBean)

                                    activity.addMessageToList(messageBean)
                                }
                                bean?.code == -100001 -> {
                                    val messageBean: ChatMessage = PhotonMessageConverter.convertToMessageBean(buildAudioMessage(content, type, extra, null), 0, 1, 0)
                                    messageBean.setState(7)
                                    ImMessageThread.getInstance().sendMessage(messageBean)

                                    activity.addMessageToList(messageBean)
                                }
                                bean?.code == 100406 -> {
                                    val messageBean = PhotonMessageConverter.convertToMessageBean(buildAudioMessage(content, type, extra, null), 0, 1, 0)
                                    messageBean.setErrorCode(100406)
                                    messageBean.setState(3)
                                    ImMessageThread.getInstance().sendMessage(messageBean)

                                    activity.addMessageToList(messageBean)
                                }
                            }
                        }
                    }, content, 107)
                }

                override fun onError(e: Throwable) {}
            })
        return true
    }

    /**
     * Returns the one callback object created below; this getter keeps no value of its own.
     */
    override val inputPanel: InputPanel.InputCallback
        get() = inputCallback

    /**
     * Several handlers act only when ClickThrottle.tryPass() returns false; the others run on
     * every call.
     */
    private val inputCallback: InputPanel.InputCallback = object : DefaultInputPanelListener() {
        override fun onMoreClick() {
            if (!ClickThrottle.tryPass()) {
                openChangeWxDialog()
            }
        }

        override fun onRefresh() {
            if (!ClickThrottle.tryPass()) {
                EventLogger.logSimpleClick("c_giftboard_chat")
            }
        }

        override fun onHotWeshineSelected(item: HotWeshineBean.DataBean?) {
            if (item == null) {
                return
            }
            // Values go in by position: origin height as content, origin width as extra, then
            // gif_still, gif, webp_still and webp in the remaining slots. The leading "" turns
            // each value into a String.
            onSendMessage(null, "" + item.origin.h,
                "" + item.origin.w, item.thumb.gif_still,
                item.origin.gif, item.thumb.webp_still, item.origin.webp)
        }

        override fun onStickerTab() {
            activity.startCall("3", "Im_msg_videocall_click")
        }

        // a panel took the keyboard's place: the keyboard goes, as in the family chat (a shortfall has its own offer)
        override fun onRecharge() {
            activity.hideInputMethod()
        }

        override fun onGiftSent(giftResponse: GiftSendResponse, cardIcon: String?, cardDes: String?, giftName: String?, cardPrice: String?, giftId: String?, title: String?, subtitle: String?, iconName: String?, giftCount: String?) {
            // Reorders the panel's arguments into onCustomMessage's parameter order; only these
            // six values reach the gift card.
            onCustomMessage(giftId, giftName, cardDes, cardPrice, cardIcon, giftCount)
        }

        override fun onClear() {
            activity.refreshInputPanel()
        }

        override fun onGiftTab() {
            activity.scrollToBottom()
        }

        override fun onVoiceStart() {
            if (!ClickThrottle.tryPass()) {
                activity.onVoiceButtonClick()
            }
        }

        override fun onFaceTab() {
            if (!ClickThrottle.tryPass()) {
                EventLogger.logSimpleClick("c_chat_guard")
                // The guard dialog's result callback ignores both of its arguments and only asks
                // the activity to refresh its guard state.
                GuardHeForChatFragment.newInstance(chatParameter.guarder,
                    chatParameter.userProfileId,
                    chatParameter.remark,
                    chatParameter.chatId, "",
                    chatParameter.chatTag
                ) { _, _ -> activity.refreshGuardState() }.showDialog(activity.getSupportFragmentManager())
            }
        }

        override fun onPhotoTab() {
            RealPersonAuthDialog.newInstance(5).showDialog(activity.getSupportFragmentManager())
        }

        override fun onAlbumOpen() {
            if (!ClickThrottle.tryPass()) {
                activity.sendImageMessage()
            }
        }

        override fun onSendLink(type: String?, content: String?, extra: String?) {
            if (!ClickThrottle.tryPass()) {
                // Link sends go through the avatar-limit check before reaching onInputCommand, or
                // the voice path when the type is "7".
                checkAvatarAndSend(type, content, extra)
            }
        }

        override fun onPhotosPicked(fromType: Int, photoList: ArrayList<Photo>?) {
            // Only fromType 1 triggers a send, always with two null arguments and "-1", whatever
            // photoList holds.
            if (fromType == 1) {
                activity.sendTextMessage(null, null, "-1")
            }
        }

    }

    /**
     * Sends an image. Arguments map by position: duration is the height, extra1 the width, extra2
     * the small image and extra3 the big image. extra3 is also what the pay check receives, along
     * with 110, the image displayType. When filePath is set, it is the id of an existing local
     * entry that this method updates rather than adding a new one; without it no local entry is
     * touched.
     */
    override fun onMediaSend(filePath: String?, duration: String?, extra1: String?, extra2: String?, extra3: String?) {
        if (AppSessionManager.getInstance().user == null || AppSessionManager.getInstance().user.userProfile == null) {
            return
        }
        AuthCheckHelper.getInstance().checkAuth(activity, 2, chatParameter.userProfileId,
            object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                override fun onShowGuide() {}

                override fun onSuccess() {

                    payMessage.checkFirstPickUp(object : ChatResultCallback {
                        override fun onComplete() {
                            // Restarts with the same arguments, repeating the profile, auth and
                            // pay checks.
                            onMediaSend(filePath, duration, extra1, extra2, extra3)
                        }

                        override fun onSuccess(mid: String?) {
                            incrementSendCount()
                            val imMsg = buildImageMessage(duration, extra1, extra2, extra3, mid)
                            // The network message takes filePath as its id, the same id used below
                            // to find and update the local entry.
                            if (StringUtils.isNotEmpty(filePath)) {
                                imMsg.id = filePath
                            }
                            // The content event records extra2, the small image, rather than any
                            // text.
                            PhotonIMSender.getInstance().sendMessage(imMsg) { internalMsgId, code, desc -> activity.recordContentEvent(extra2, mid); activity.handleSendResult(internalMsgId, code, desc, imMsg) }

                            if (StringUtils.isNotEmpty(filePath)) {
                                val messageBean: ChatMessage? = activity.findMessageById(filePath)
                                messageBean?.let {
                                    val url = extra3
                                    val id = filePath
                                    // The ext map takes the four image fields from the stored
                                    // entry, not from the arguments just sent, and puts extra3
                                    // under imageUrl.
                                    val map: MutableMap<String?, Any?> = HashMap()
                                    map.put("imageHeight", it.imageHeight)
                                    map.put("imageWidth", it.imageWidth)
                                    map.put("imageSmall", it.imageSmall)
                                    map.put("imageBig", it.imageBig)
                                    map.put("imageUrl", url)
                                    // The row is refreshed only when a mid came back. The ext is
                                    // written in every case, as one JSON string under category
                                    // "msg" for recipient imMsg.to.
                                    if (mid != null) {
                                        map.put("imChatType", mid)
                                        it.imChatType = mid
                                        activity.updateMessageItem(id, it)
                                    }

                                    ImMessageThread.getInstance().sendExtMessage(id, "msg", imMsg.to, arrayOf<String>("ext"), arrayOf<String>(Gson().toJson(map)))
                                }
                            }
                            activity.sendWelcomeMessage()
                        }

                        override fun onError(bean: BaseResponse<GiftSendResponse>?) {
                            when {
                                // For 10505 the existing entry gets state 3 and error 110104, and
                                // both state and extra1 are saved. The other listed codes set
                                // state 7 through onInputTextChanged. With an empty filePath
                                // nothing changes.
                                bean?.code == 10505 -> {
                                    if (StringUtils.isNotEmpty(filePath)) {
                                        val messageBean: ChatMessage? = activity.findMessageById(filePath)
                                        messageBean?.let {
                                            val id = filePath

                                            it.setState(3)
                                            it.setErrorCode(110104)

                                            ImMessageThread.getInstance().sendExtMessage(id, it.getCategory(), it.getTargetId(), arrayOf<String>("state", "extra1"), arrayOf<String>("${it.getState()}", "${it.getExtra1()}"))

                                            activity.updateMessageItem(id, it)
                                        }
                                    }
                                }
                                bean?.code == 508 -> {
                                    onInputTextChanged(filePath)
                                }
                                bean?.code == -100001 -> {
                                    onInputTextChanged(filePath)
                                }
                                bean?.code == 100406 -> {
                                    onInputTextChanged(filePath)
                                }
                            }
                        }
                    }, extra3, 110)
                }

                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Sends a gift card at once. Unlike the other send paths, there is no auth check, no
     * checkFirstPickUp and no send-count increment. The card fields sit inside ext of a JSON text
     * body whose visible content is a fixed upgrade notice. displayType 105 marks the message both
     * in the body and on the local entry.
     */
    override fun onCustomMessage(giftId: String?, giftName: String?, cardDes: String?, cardPrice: String?, cardIcon: String?, giftCount: String?) {
        if (AppSessionManager.getInstance().user == null || AppSessionManager.getInstance().user.userProfile == null) {
            return
        }

        val params: MutableMap<String?, Any?> = HashMap()
        // Kotlin string concatenation turns a null into "null": giftCount "3" with giftName null
        // gives "3个null".
        params.put("cardTitle", giftCount + "个" + giftName)
        params.put("cardName", chatParameter.remark)
        params.put("cardIcon", cardIcon)
        params.put("cardPrice", cardPrice)
        params.put("cardDes", cardDes)
        params.put("giftId", giftId)
        params.put("giftCount", giftCount)

        val uid = AppSessionManager.getInstance().uid
        val imMsg = ChatMessageFactory.createSingleMessage(uid, chatParameter.userProfileId)
        val textBody = PhotonIMTextBody()

        val paramsStep2: MutableMap<String, Any?> = ChatMessageFactory.buildMessageParams(uid, chatParameter.userProfileId, "发送一条礼物消息，请升级版本后查看", 1, "-1", chatParameter.entryPoint, "2", false, chatParameter.fromPage, "${chatParameter.unreadCount}")
        // buildMessageParams returns the base map; displayType and the card map are added to it
        // before the whole map is serialized as the text content.
        paramsStep2.put("displayType", "105")
        paramsStep2.put("ext", params)

        var json = Gson().toJson(paramsStep2)
        textBody.content = json
        imMsg.body = textBody

        PhotonIMSender.getInstance().sendMessage(imMsg) { internalMsgId, code, desc -> activity.handleSendResult(internalMsgId, code, desc, imMsg) }
        // The gift panel is refreshed right after the send is started, without waiting for the
        // callback.
        activity.refreshGiftPanel()

        // The local copy is stored and listed right away; the send callback only reports to
        // handleSendResult.
        val msg: ChatMessage = PhotonMessageConverter.convertToMessageBean(imMsg, 0, 1, 0)
        msg.setDisplayType(105)
        ImMessageThread.getInstance().sendMessage(msg)

        activity.addMessageToList(msg)
    }

    private fun checkAvatarAndSend(
        type: String?,
        content: String?,
        extra: String?
    ) {
        // Type "7" goes to the voice path with id "" and with type and extra swapped, so the
        // original extra becomes audioTime and "7" becomes the chat type.
        if (StringUtils.isEqual(type, "7")) {
            canHandleInput("", content, extra, type)
        } else if (AppSessionManager.getInstance().user != null) {
            AuthCheckHelper.getInstance().checkAuth(
                activity, 2,
                chatParameter.userProfileId,
                object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                    override fun onShowGuide() {}

                    override fun onSuccess() {
                        // 发送次数达到上限时先提示上传头像
                        if (isLimitReached()) {
                            UpAvatarDialog.show(
                                activity,
                                UpAvatarDialog.getTypeChat(),
                                object : UpAvatarDialog.OnUploadAvatarShowListener {
                                    override fun onShowResult(showDialog: Boolean) {
                                        // When the dialog is shown, this send is dropped, not
                                        // queued. It goes ahead through onInputCommand with a null
                                        // id only when no dialog appears.
                                        if (showDialog) {
                                            return
                                        }
                                        onInputCommand(null, content, type)
                                    }
                                })
                        } else {
                            onInputCommand(null, content, type)
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
        }
    }

    /**
     * Voice messages put the audio URL and duration in ext and set displayType 107 in params. The
     * content is a fixed upgrade notice, not the audio.
     */
    private fun buildAudioMessage(
        audioUrl: String?,
        audioTime: String?,
        chatType: String?,
        imChatType: String?
    ): PhotonIMMessage {
        val ext = HashMap<String, Any?>()
        ext["audioUrl"] = audioUrl
        ext["audioTime"] = audioTime

        val params = HashMap<String, Any?>()
        params.put("displayType", "107")
        if (imChatType != null) {
            params.put("imChatType", imChatType)
        }

        // Gift sending on the message is allowed only when payMessage allows it and the pay
        // check's mid is not "6".
        val canGift = payMessage.isGiftSendAllowed() && !StringUtils.isEqual(imChatType, "6")
        return ImMessageBuilder.MessageParams()
            .setChatParameter(chatParameter)
            .setContent("发送一条语音消息，请升级版本后查看")
            .setChatType(chatType)
            .setGiftSendAllowed(canGift)
            .setParams(params)
            .setExt(ext)
            .build()
    }

    /**
     * Image messages have a fixed chat type "-1" and displayType 110, with the four image fields
     * in ext.
     */
    private fun buildImageMessage(
        imageHeight: String?,
        imageWidth: String?,
        imageSmall: String?,
        imageBig: String?,
        imChatType: String?
    ): PhotonIMMessage {
        val ext = HashMap<String, Any?>()
        ext["imageHeight"] = imageHeight
        ext["imageWidth"] = imageWidth
        ext["imageSmall"] = imageSmall
        ext["imageBig"] = imageBig

        val params = HashMap<String, Any?>()
        params["displayType"] = "110"
        if (imChatType != null) {
            params["imChatType"] = imChatType
        }

        val canGift = payMessage.isGiftSendAllowed() && !StringUtils.isEqual(imChatType, "6")
        return ImMessageBuilder.MessageParams()
            .setChatParameter(chatParameter)
            .setContent("收到一条图片消息，请升级版本后查看")
            .setChatType("-1")
            .setGiftSendAllowed(canGift)
            .setParams(params)
            .setExt(ext)
            .build()
    }

    /**
     * Text messages carry the content itself, with no ext and no displayType; a non-empty filePath
     * becomes the message id.
     */
    private fun buildMessage(
        filePath: String?,
        content: String?,
        chatType: String?,
        imChatType: String?
    ): PhotonIMMessage {
        val params = HashMap<String, Any?>()
        if (imChatType != null) {
            params["imChatType"] = imChatType
        }
        val canGift = payMessage.isGiftSendAllowed() && !StringUtils.isEqual(imChatType, "6")
        val msg = ImMessageBuilder.MessageParams()
            .setChatParameter(chatParameter)
            .setContent(content)
            .setChatType(chatType)
            .setGiftSendAllowed(canGift)
            .setParams(params)
            .build()
        if (msg != null && StringUtils.isNotEmpty(filePath)) {
            msg.id = filePath
        }
        return msg
    }

    /**
     * The counter is kept per uid across all conversations, and a missing key reads as 0. With
     * pageIndex 3, counts 0 to 2 return false and 3 or more return true.
     */
    private fun isLimitReached(): Boolean {
        val count = GiftPrefs.getInt(
            activity,
            "yet_send_three_time" + AppSessionManager.getInstance().uid, 0
        )
        return count >= AppSessionManager.getInstance().pageIndex
    }

    /**
     * Runs only when the chat has a target profile id. The check uses >, not >=, so the value can
     * reach pageIndex + 1: with pageIndex 3, a stored 3 becomes 4, and later calls leave 4
     * unchanged.
     */
    private fun incrementSendCount() {
        if (StringUtils.isNotEmpty(chatParameter.userProfileId)) {
            var count = GiftPrefs.getInt(
                activity,
                "yet_send_three_time" + AppSessionManager.getInstance().uid,
                0
            )

            if (count > AppSessionManager.getInstance().pageIndex) {
                return
            }
            GiftPrefs.putInt(
                activity,
                "yet_send_three_time" + AppSessionManager.getInstance().uid,
                ++count
            )
        }
    }

    /**
     * Shows a new ChangeWxDialog on each call through the activity's support fragment manager;
     * onMoreClick calls it when the throttle check returns false.
     */
    fun openChangeWxDialog() {
        ChangeWxDialog().showDialog(activity.getSupportFragmentManager())
    }
}
