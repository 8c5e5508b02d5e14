package com.pelrotia.matchmaker.hongniang.activity.familychat

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galravan.mdlog.MDLog
import com.talvetra.justice.Justice
import com.talvetra.justice.result.JusticeResult.CommonResult
import com.talvetra.justice.result.JusticeResult
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.ChatGiftBean
import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.adapter.ChatMessageAdapter
import com.pelrotia.matchmaker.hongniang.bean.EnterRoomBean
import com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean
import com.pelrotia.matchmaker.hongniang.bean.FamilyTopBean
import com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean
import com.pelrotia.matchmaker.hongniang.cache.ImMessageStore
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ContactInfoChecker
import com.pelrotia.matchmaker.util.StringUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * State of the family group chat: the family, its top members and banner, the local message pages,
 * the sends to the group and the delayed red bag countdown.
 */
class FamilyChatViewModel : BaseViewModel(), FamilyDelayRedBagListener {

    companion object {
        private const val TAG = "FamilyChatViewModel"
        private const val PAGE_SIZE = 20
        // message types, as the chat adapter lays them out
        const val TYPE_TEXT = 1
        const val TYPE_GIFT = 105
        const val TYPE_WESHINE = 106
        const val TYPE_AUDIO = 107
        const val TYPE_PICTURE = 110
    }

    // read by the layout binding
    val chatTitle = MutableLiveData<String>()
    val refreshing = MutableLiveData<Boolean>()
    val titleText = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val defaultCover: Int = R.drawable.icon_family_avatar_default
    val onRefreshListener = SwipeRefreshLayout.OnRefreshListener { loadHistory() }

    val familyId = MutableLiveData<String>()
    val familyName = MutableLiveData<String>()
    val familyInfo = MutableLiveData<FamilyInfoBean>()
    val isGuest = MutableLiveData<Boolean>()
    val showBonus = MutableLiveData<Boolean>()
    val topMembers = MutableLiveData<FamilyTopBean>()
    val enterRoomInfo = MutableLiveData<EnterRoomBean>()
    val newFunctions = MutableLiveData<List<SingleChatBottomBean>>()
    val applyResult = MutableLiveData<Boolean>()
    val joinSuccess = MutableLiveData<Boolean>()
    val guestInvite = MutableLiveData<Boolean>()

    /** Older pages, oldest first, to put in front of the list. */
    val messageList = MutableLiveData<List<ChatMessage>>()
    /** A message this user just sent. */
    val newMessage = MutableLiveData<ChatMessage?>()
    val giftEvent = MutableLiveData<ChatGiftBean>()

    // the red bag entry: hidden flag, "mm:ss" countdown, bag shown, bag ready to open
    val redBagHidden = MutableLiveData<Boolean>()
    val redBagCountdown = MutableLiveData<String>()
    val redBagId = MutableLiveData<String?>()
    val redPaperEvent = MutableLiveData<String?>()
    /** While a bag's page is open the ready bags wait; closing it hands out the next one. */
    var redPaperOpened = false
        set(value) {
            field = value
            redBagQueue.setPaused(value)
        }

    // the member a gift or private message goes to; sendUid is observed by the screen
    val sendUid = MutableLiveData<String?>()
    var sendAvatar: String? = null
    var sendName: String? = null
    var sendSex: String? = null

    /** "name" (with the @) and "uid" of the member the next text mentions. */
    val atInfo = HashMap<String, String?>()

    var justice: Justice? = null
    var screenWidth = 0
    var screenHeight = 0

    private var adapter: ChatMessageAdapter? = null
    private var page = 0
    /** The store's id of the oldest message shown, -1 before the first page (MessageDao.findPage). */
    private var lastId = -1
    private var lastMessage: ChatMessage? = null
    private var guestInviteChecked = false
    /** What each message was first sent with, by its msgId, so that a resend carries the same. */
    private val sentParams = HashMap<String?, MutableMap<String, Any?>>()
    private val handler = Handler(Looper.getMainLooper())
    private val redBagQueue = FamilyDelayRedBagQueue(this)
    private var countdownBag: FamilyDelayRedBagBean? = null

    private val countdownTick = object : Runnable {
        override fun run() {
            val bag = countdownBag ?: return
            val left = bag.timeStamp + bag.delayTime * 1000 - System.currentTimeMillis()
            if (left <= 0) {
                // The bag has finished counting down: it moves to the ready queue.
                countdownBag = null
                redBagQueue.advanceQueue()
                return
            }
            val seconds = left / 1000
            redBagCountdown.value = String.format("%02d:%02d", seconds / 60, seconds % 60)
            handler.postDelayed(this, 1000L)
        }
    }

    fun initData(profileId: String?, name: String?) {
        familyId.value = profileId ?: ""
        familyName.value = name ?: ""
        chatTitle.value = name ?: ""
        redBagHidden.value = true
    }

    /**
     * Clears the state of the previous family before another one is loaded into the same screen.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        redBagQueue.reset()
        countdownBag = null
        adapter = null
        page = 0
        lastId = -1
        lastMessage = null
        guestInviteChecked = false
        redPaperOpened = false
        atInfo.clear()
        sendAvatar = null
        sendName = null
        sendSex = null
        sendUid.value = null
        isGuest.value = false
    }

    fun bindAdapter(adapter: ChatMessageAdapter) {
        this.adapter = adapter
    }

    fun isFirstLoad(): Boolean = page <= 1

    fun loadData() {
        refreshFamilyInfo()
        loadTopMembers()
        loadEnterInfo()
        loadFunctions()
        loadRedBags()
        loadHistory()
    }

    fun refreshFamily() {
        refreshFamilyInfo()
        loadTopMembers()
    }

    fun refreshFamilyInfo() {
        val id = familyId.value ?: return
        addDisposable(
            ApiHelper.getApiService().getFamilyChatInfo(id)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ info ->
                    chatTitle.value = info.name
                    familyName.value = info.name
                    titleText.value = info.name
                    subtitle.value = "${info.count}人"
                    statusText.value = info.ext?.onlineNum ?: ""
                    // Guests do not see the family's daily bonus.
                    showBonus.value = isGuest.value != true && info.ext != null && info.ext.bonus > 0
                    familyInfo.value = info
                }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    fun loadTopMembers() {
        val id = familyId.value ?: return
        addDisposable(
            ApiHelper.getApiService().getFamilyTopMembers(id)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ bean ->
                    if (bean.list == null) bean.list = ArrayList()
                    topMembers.value = bean
                }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    private fun loadEnterInfo() {
        val id = familyId.value ?: return
        addDisposable(
            ApiHelper.getApiService().getFamilyEnterInfo(id)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ enterRoomInfo.value = it }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    private fun loadFunctions() {
        val id = familyId.value ?: return
        addDisposable(
            ApiHelper.getApiService().getFamilyChatFunctions(id)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ newFunctions.value = it }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    private fun loadRedBags() {
        val id = familyId.value ?: return
        addDisposable(
            ApiHelper.getApiService().getFamilyDelayRedBags(id)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ bags -> redBagQueue.addAllDelayed(bags) }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    /**
     * Reads the next older page of this family's stored messages, newest first, below lastId.
     */
    private fun loadHistory() {
        val id = familyId.value
        if (StringUtils.isEmpty(id)) {
            refreshing.value = false
            return
        }
        val list = ImMessageStore.getInstance().getMessagesPage(ChatMessage.ACTION_GROUP_MSG, id, lastId, PAGE_SIZE)
        page++
        refreshing.value = false
        if (list != null && list.isNotEmpty()) {
            lastId = list.last().id
            val sorted = list.sortedBy { it.time }
            if (lastMessage == null) lastMessage = sorted.last()
            messageList.value = sorted
        } else if (page == 1) {
            messageList.value = ArrayList()
        }
    }

    fun updateLastMessage(message: ChatMessage) {
        lastMessage = message
        // A received gift also plays its animation.
        if (message.type == TYPE_GIFT && !AppSessionManager.isSelf(message.from) && StringUtils.isNotEmpty(message.extraInfo)) {
            try {
                giftEvent.value = Gson().fromJson(message.extraInfo, ChatGiftBean::class.java)
            } catch (e: Exception) {
                MDLog.printErrStackTrace(TAG, e)
            }
        }
    }

    fun containsContactInfo(text: String?): Boolean {
        return ContactInfoChecker.containsContactInfo(text)
    }

    fun applyJoinFamily(familyId: String) {
        addDisposable(
            ApiHelper.getApiService().addFamily("addFamily", familyId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ bean ->
                    // auto 1: joined at once; otherwise the request waits for approval.
                    if (bean != null && bean.auto == 1) {
                        joinSuccess.value = true
                    } else {
                        applyResult.value = true
                    }
                }, { applyResult.value = false })
        )
    }

    /**
     * A guest is invited to join once per screen.
     */
    fun checkGuestInvite() {
        if (guestInviteChecked) return
        guestInviteChecked = true
        guestInvite.value = true
    }

    // ---------------------------------------------------------------- sends

    fun sendText(callback: ChatMessageSender.SendCallback?, text: String?, sendType: String?) {
        if (StringUtils.isEmpty(text)) return
        val params = baseParams(text, TYPE_TEXT)
        params["sendType"] = sendType
        // A mention is kept only while the text still starts with it.
        val atName = atInfo["name"]
        if (StringUtils.isNotEmpty(atName) && text!!.startsWith(atName!!)) {
            params["atUid"] = atInfo["uid"]
        }
        atInfo.clear()
        send(callback, params, localMessage(text, TYPE_TEXT))
    }

    fun resendMessage(callback: ChatMessageSender.SendCallback?, position: Int, message: ChatMessage) {
        adapter?.let {
            if (position in 0 until it.itemCount) {
                MDLog.i(TAG, "resend at $position")
                it.removeMessage(position) // send shows the message again, at the end
            }
        }
        message.sendState = 0
        val params = sentParams[message.msgId] ?: baseParams(message.content, message.type)
        send(callback, params, message)
    }

    fun sendVoice(text: String, guid: String?, seconds: String) {
        val params = baseParams(text, TYPE_AUDIO)
        params["guid"] = guid
        params["audioTime"] = seconds
        val message = localMessage(text, TYPE_AUDIO)
        message.audioUrl = guid
        message.audioTime = seconds
        send(null, params, message)
    }

    fun sendHotWeshine(callback: ChatMessageSender.SendCallback?, height: String, width: String, gifStill: String?,
                       gif: String?, webpStill: String?, webp: String?) {
        val params = baseParams("[表情]", TYPE_WESHINE)
        params["h"] = height
        params["w"] = width
        params["gifStill"] = gifStill
        params["gif"] = gif
        params["webpStill"] = webpStill
        params["webp"] = webp
        val message = localMessage("[表情]", TYPE_WESHINE)
        message.imageGif = gif
        message.imageSmall = gifStill
        send(callback, params, message)
    }

    fun sendGift(productId: String?, giftName: String?, giftDesc: String?, giftPrice: String?, giftImage: String?,
                 remoteId: String?, userName: String?, userAvatar: String?, userSex: String?) {
        val params = baseParams(giftDesc, TYPE_GIFT)
        params["giftId"] = productId
        params["giftName"] = giftName
        params["giftPrice"] = giftPrice
        params["giftImage"] = giftImage
        params["toUid"] = remoteId
        params["toName"] = userName
        params["toAvatar"] = userAvatar
        params["toSex"] = userSex
        val message = localMessage(giftDesc, TYPE_GIFT)
        message.giftId = productId
        message.cardName = giftName
        message.cardPrice = giftPrice
        message.cardIcon = giftImage
        send(null, params, message)
    }

    /**
     * Each photo is checked by the content checker, uploaded and then sent; a photo judged as spam
     * or failing to upload is dropped.
     */
    fun sendPhotos(photos: List<Photo>?) {
        if (photos == null) return
        for (photo in photos) {
            val path = photo.path ?: continue
            val bitmap = BitmapFactory.decodeFile(path) ?: continue
            val checker = justice
            if (checker == null) {
                uploadPhoto(path, bitmap.width, bitmap.height)
                continue
            }
            val width = bitmap.width
            val height = bitmap.height
            checker.predictSpam(bitmap, object : JusticeResult.OnSpamCallback {
                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    handler.post { uploadPhoto(path, width, height) }
                }

                override fun onSpamCallback(isSpam: Boolean?, spamLabel: String?, commonResult: CommonResult?) {
                    if (isSpam == true) {
                        MDLog.i(TAG, "photo dropped: $spamLabel")
                        return
                    }
                    handler.post { uploadPhoto(path, width, height) }
                }
            })
        }
    }

    private fun uploadPhoto(path: String, width: Int, height: Int) {
        val map: MutableMap<String, RequestBody> = HashMap()
        map["file\"; filename=\"" + System.currentTimeMillis()] =
            RequestBody.create(MediaType.parse("image/jpeg"), File(path))
        addDisposable(
            ApiHelper.getApiService().upLoadImg("0", "familyChat", AppSessionManager.getSessionToken(), ApiHelper.device_id, map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ img ->
                    val params = baseParams("[图片]", TYPE_PICTURE)
                    params["guid"] = img.guid
                    params["imageWidth"] = width
                    params["imageHeight"] = height
                    val message = localMessage("[图片]", TYPE_PICTURE)
                    message.imageSmall = img.url ?: path
                    message.imageBig = img.url ?: path
                    message.imageWidth = width
                    message.imageHeight = height
                    send(null, params, message)
                }, { MDLog.printErrStackTrace(TAG, it) })
        )
    }

    private fun baseParams(text: String?, type: Int): MutableMap<String, Any?> {
        return ChatMessageFactory.buildGroupMessageParams(
            AppSessionManager.getInstance().uid, familyId.value, "", text, type,
            "", "", ChatMessageFactory.BUSI_TYPE_DEFAULT, false, "", ""
        ).apply { this["groupMode"] = "1" } // the members file it as the family's (GroupMessageHandler)
    }

    private fun localMessage(text: String?, type: Int): ChatMessage {
        val message = ChatMessage()
        message.setAction(ChatMessage.ACTION_GROUP_MSG)
        message.setFrom(AppSessionManager.getInstance().uid)
        message.setTo(familyId.value)
        message.setContent(text)
        message.setType(type)
        message.setTime(System.currentTimeMillis())
        message.setMsgId(ChatMessageFactory.randomString(16))
        message.setReceive(0)
        val event = RoomMessageEvent()
        event.setText(text)
        event.setFromId(message.from)
        message.setEvent(event)
        return message
    }

    /**
     * The message is stored and shown at once; its send state turns to 2 (sent) or 3 (failed)
     * when the group answers, as the chat adapter shows them.
     */
    private fun send(callback: ChatMessageSender.SendCallback?, params: MutableMap<String, Any?>, message: ChatMessage) {
        val id = familyId.value ?: return
        sentParams[message.msgId] = params
        ImMessageStore.getInstance().saveOrUpdate(message)
        newMessage.value = message
        @Suppress("UNCHECKED_CAST")
        ChatMessageSender.sendGroupMessage(id, params as MutableMap<String, Any>, object : ChatMessageSender.SendCallback {
            override fun onResult(code: Int, msg: String?) {
                message.sendState = if (code == 0) 2 else 3
                ImMessageStore.getInstance().updateState(message)
                handler.post { adapter?.updateMessage(message) }
                callback?.onResult(code, msg)
            }

            override fun onError(code: Int, msg: String?) {
                callback?.onError(code, msg)
            }
        })
    }

    // ---------------------------------------------------------------- red bags

    /** A bag sent to the family while the chat is open. */
    fun addDelayedRedBag(bag: FamilyDelayRedBagBean) {
        redBagQueue.enqueueDelayed(bag)
    }

    override fun onCountdownUpdate(info: FamilyDelayRedBagBean?) {
        handler.removeCallbacks(countdownTick)
        countdownBag = info
        if (info == null) {
            redBagHidden.value = true
            return
        }
        if (info.timeStamp <= 0) info.timeStamp = System.currentTimeMillis()
        redBagId.value = info.bagId
        redBagHidden.value = false
        countdownTick.run()
    }

    override fun onBagReady(info: FamilyDelayRedBagBean?) {
        if (info == null) return
        redBagId.value = info.bagId
        redBagCountdown.value = "可领取"
        redPaperEvent.value = info.bagId
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        redBagQueue.reset()
        adapter = null
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }
}
