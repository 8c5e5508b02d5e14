/*
 * Decides whether sending a chat message must be paid for with a gift, and sends that gift when
 * needed. The usual entry is checkFirstPickUp, which may look up a first pick-up source id, then
 * calls queryChatType; queryChatType either returns a chat type to the caller or falls through to
 * sendDefaultGift, which ends in sendGift3. Steps share state through chatParameter: sourceId and
 * accostUserId are written from server responses and read by later steps. Every outcome reaches
 * the caller through ChatResultCallback, and network failures (unknown host or timeout) are
 * reported as code -100001.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.GiftListResponse
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatResultCallback
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.RechargeDialogHelper
import com.pelrotia.matchmaker.util.StringUtils
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Random
import org.json.JSONObject

/**
 * Reads chatParameter throughout and writes its sourceId and accostUserId, so later calls see
 * values cached by earlier responses.
 */
class ChatGiftSender(private val chatParameter: ChatEntryParams) {

    /**
     * Used only to fill generate_id in the ext JSON of each sendGift3 request.
     */
    private val random = Random()


    /**
     * Official user ids and an enabled chat never need a gift; otherwise one is needed unless
     * sourceId equals the remote user id, e.g. sourceId "A" with userProfileId "A" returns false.
     */
    fun isGiftSendAllowed(): Boolean {
        if (UserFormatUtils.isOfficialUserId(chatParameter.userProfileId))
            return false
        return if (chatParameter.enabled) {
            false
        } else {
            StringUtils.isEmpty(chatParameter.sourceId) || !StringUtils.equals(
                chatParameter.sourceId,
                chatParameter.userProfileId
            )
        }
    }

    @SuppressLint("CheckResult")
    fun queryChatType(callBack: ChatResultCallback, sourceId: String? = "", typeCode: Int? = 0) {
        // No gift needed, so the caller gets a null type without any request.
        if (!isGiftSendAllowed()) {
            callBack.onSuccess(null)
            return
        }
        ApiHelper.getApiService().getImChatType(
            chatParameter.userProfileId,
            if (StringUtils.isEmpty(sourceId)) "" else sourceId, typeCode?.toString() ?: "0", chatParameter.looksSquareFlag
        )
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                // Only these four types go back to the caller; any other value, including null,
                // triggers the default gift, whose success later reaches onSuccess with null.
                if (it.type == "1" || it.type == "2" || it.type == "4" || it.type == "6") {
                    callBack.onSuccess(it.type)
                } else {
                    sendDefaultGift(callBack)
                }
            }, {
                // A network failure is turned into a locally built response with code -100001, so
                // the caller can tell it apart from a server error.
                if (it is UnknownHostException || it is SocketTimeoutException) {
                    ToastUtil.show("当前无网络，请检查网络连接")
                    val giftSendResponse = BaseResponse<GiftSendResponse>()
                    giftSendResponse.code = -100001
                    callBack.onError(giftSendResponse)
                    return@subscribe
                }
                // Server code 100406 is passed on with that code and no toast; any other error
                // gives onError(null).
                if (it is ApiException && it.code == 100406) {
                    val giftSendResponse = BaseResponse<GiftSendResponse>()
                    giftSendResponse.code = 100406
                    callBack.onError(giftSendResponse)
                    return@subscribe
                }
                callBack.onError(null)
            })
    }


    @SuppressLint("CheckResult")
    fun sendGift3(giftId: String?, callBack: ChatResultCallback) {
        // arrayMap is the request body; arrayMap2 is serialized to JSON and sent inside it as
        // "ext".
        val arrayMap: MutableMap<String, Any> = HashMap()
        val arrayMap2: HashMap<String, Any> = HashMap()
        arrayMap2["innerSource"] = "from_chat"
        arrayMap2["channelKey"] = ApiHelper.channel_key
        arrayMap2["sceneType"] = 2
        ActivityNameHelper.collectActivityNames(arrayMap2)
        if (AutoPollingManager.getInstance().abConfig != null) {
            val abStrategy = AutoPollingManager.getInstance().abConfig["ab_strategy"] //策略
            // The A/B strategy is copied only when it is a non-empty string.
            if (abStrategy is String && StringUtils.isNotEmpty(abStrategy)) {
                arrayMap2["_ab_strategy_"] = abStrategy
            }
        }
        // A value from 0 to 999999999 on each call.
        arrayMap2["generate_id"] = random.nextInt(1000000000)
        arrayMap["remote_id"] = chatParameter.userProfileId
        arrayMap["category"] = 11007
        // A given giftId is sent as a package gift; otherwise accostUserId is used and must
        // already be set, which sendDefaultGift ensures before calling here.
        if (StringUtils.isNotEmpty(giftId)) {
            arrayMap["gift_id"] = giftId!!
            arrayMap["is_package"] = "1"
        } else {
            arrayMap["gift_id"] = chatParameter.accostUserId!!
            arrayMap["is_package"] = "0"
        }
        // entryPoint must be non-null here or the !! throws before any request is sent.
        arrayMap["num"] = chatParameter.entryPoint!!
        arrayMap["ext"] = Gson().toJson(arrayMap2)
        // The cost toast appears once per stored preference: after the first showing the
        // chat_consume_toast flag stays true and later sends skip it.
        if ((!GiftPrefs.getBoolean(
                UserManager.getTopActivity(),
                "chat_consume_toast",
                false
            )) && StringUtils.isNotEmpty(chatParameter.entryPoint)
        ) {
            ToastUtil.show("此功能为付费功能，每条消息将消耗${chatParameter.entryPoint}爱心。")
            GiftPrefs.putBoolean4(UserManager.getTopActivity(), "chat_consume_toast", true)
        }
        ApiHelper.getGiftService().sendGift(arrayMap)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                // The server code in a successful HTTP response picks the outcome; only 0 counts
                // as success.
                when (it.code) {
                    0 -> {
                        callBack.onSuccess(null)
                    }
                    // Shows the recharge dialog, reports the error, then sends a text message to
                    // the same remote user.
                    508 -> {
                        RechargeDialogHelper.showInsufficientBalance(
                            chatParameter.activity,
                            chatParameter.userProfileId,
                            2,
                            11007,
                            null,
                            "paysource002"
                        )
                        callBack.onError(it)
                        ImMessageThread.getInstance().sendTextMessage(chatParameter.userProfileId)
                    }
                    10530 -> {
                        // This branch never calls callBack directly; it is handed to
                        // queryRemoteInfo2, and if activity is null the caller gets no callback at
                        // all.
                        chatParameter.activity?.queryRemoteInfo2(true, callBack)
                        ToastUtil.show(it.msg)
                    }
                    // Reported without a toast, unlike the else branch.
                    10505 -> {
                        callBack.onError(it)
                    }
                    else -> {
                        ToastUtil.show(it.msg)
                        callBack.onError(it)
                    }
                }
            }, {
                // Same network mapping as queryChatType; other failures give onError(null).
                if (it is UnknownHostException || it is SocketTimeoutException) {
                    ToastUtil.show("当前无网络，请检查网络连接")
                    val giftSendResponse = BaseResponse<GiftSendResponse>()
                    giftSendResponse.code = -100001
                    callBack.onError(giftSendResponse)
                    return@subscribe
                }
                callBack.onError(null)
            })
    }


    @SuppressLint("CheckResult")
    fun sendDefaultGift(callBack: ChatResultCallback) {
        // The gift list is fetched only when no default gift id is cached.
        if (StringUtils.isEmpty(chatParameter.accostUserId)) {
            ApiHelper.getGiftV2Service().getGiftList(11007)
                .compose(TheadHelper.applySchedulers())
                .subscribe({ t ->
                    chatParameter.accostUserId = (t.data as GiftListResponse).gift_list[0].list[0].id
                    sendGift3(null, callBack)
                }, {
                    if (it is UnknownHostException || it is SocketTimeoutException) {
                        ToastUtil.show("当前无网络，请检查网络连接")
                        val giftSendResponse = BaseResponse<GiftSendResponse>()
                        giftSendResponse.code = -100001
                        callBack.onError(giftSendResponse)
                        return@subscribe
                    }

                    callBack.onError(null)
                })
        } else {
            sendGift3(null, callBack)
        }
    }

    @SuppressLint("CheckResult")
    fun checkFirstPickUp(callBack: ChatResultCallback, sourceId: String? = "", typeCode: Int? = 0) {
        // An enabled chat needs no charge check at all.
        if (chatParameter.enabled) {
            callBack.onSuccess(null)
        } else {
            // Nothing to charge when the amount is zero
            if (StringUtils.isNotEmpty(chatParameter.entryPoint) && chatParameter.entryPoint!!.toInt() == 0) {
                callBack.onSuccess(null)
                return
            }
            // The first pick-up lookup runs only while sourceId is unknown; once set, it goes
            // straight to the chat type query.
            if (StringUtils.isEmpty(chatParameter.sourceId)) {
                val params = hashMapOf<String, Any?>().apply {
                    put("action", "queryFirstPickUpUser")
                    put("remoteId", chatParameter.userProfileId)
                    // choicenessGreat is sent only when extraInfo is exactly "1".
                    if (StringUtils.equals(chatParameter.extraInfo, "1")) {
                        put("choicenessGreat", chatParameter.extraInfo!!)
                    }
                }

                ApiHelper.getApiService().queryFirstPickUpUser(params)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        // The response is re-serialized to JSON and read with org.json; sourceId
                        // is updated only when ec is 0.
                        JSONObject(Gson().toJson(it)).run {
                            if (optInt("ec") == 0) {
                                chatParameter.sourceId = optJSONObject("data").optString("pickUpFirst")
                            }
                        }

                        // Runs whether or not ec was 0; queryChatType rechecks isGiftSendAllowed
                        // with the possibly updated sourceId.
                        queryChatType(callBack, sourceId, typeCode)
                    }, {
                        if (it is UnknownHostException || it is SocketTimeoutException) {
                            ToastUtil.show("当前无网络，请检查网络连接")
                            val giftSendResponse = BaseResponse<GiftSendResponse>()
                            giftSendResponse.code = -100001
                            callBack.onError(giftSendResponse)
                            return@subscribe
                        }

                        // Unlike the other error handlers, non-network failures here also show the
                        // exception message.
                        ToastUtil.show(it.message)
                        callBack.onError(null)
                    })
            } else {
                queryChatType(callBack, sourceId, typeCode)
            }
        }
    }


}
