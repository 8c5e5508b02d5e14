/*
 * Receives ChatGiftSender outcomes: onSuccess gets a chat type or null, onError gets a response or
 * null.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat.input

import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.net.response.BaseResponse

interface ChatResultCallback {
    fun onSuccess(type: String?)
    fun onComplete()
    fun onError(giftSendResponse: BaseResponse<GiftSendResponse>?)
}
