/*
 * Gives InputPanel.InputCallback a base class with an empty body for every callback except
 * onLinkSent, so a subclass overrides only the events it handles. onLinkSent is the only one with
 * behavior: it adds the remote user id to the link as parameters and hands the result to
 * NotifyActionRouter.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel.hotweshine

import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.bean.GiftSendResponse
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel
import com.pelrotia.matchmaker.util.GotoUrlUtils

/**
 * 输入板默认侦听器
 */
open class DefaultInputPanelListener : InputPanel.InputCallback {

    override fun onTextSent(message: String?) {
    }

    /**
     * @param message1 link message
     */
    override fun onLinkSent(message1: String?, uid: String) {
        // The same uid goes in under two key spellings, remote_id and remoteUid, and the map is
        // passed to appendGotoParams to extend message1.
        val params = HashMap<String, String>()
        params["remote_id"] = uid
        params["remoteUid"] = uid
        val uri: String = GotoUrlUtils.appendGotoParams(message1, params)
        // Routing uses the context from AppEnv, so the callback needs no Activity or View from its
        // caller.
        NotifyActionRouter.handleUri(AppEnv.getContext(), uri)
    }

    override fun onPhotosPicked(sendType:Int,urls: ArrayList<Photo>?) {
    }

    override fun onVoiceStart() {
    }

    override fun onClear() {
    }

    override fun onClose() {
    }

    override fun onSendLink(url1: String?, title: String?, remark: String?) {
    }

    override fun onGiftSelected(giftId: String?) {
    }

    override fun onGiftSent(
        data: GiftSendResponse,
        gift_id: String?,
        count: String?,
        gift_name: String?,
        gift_icon: String?,
        amount: String?,
        id: String?,
        remarkId: String?,
        remoteUid: String?,
        remarks: String?
    ) {
    }

    override fun onRecharge() {
    }

    override fun onUserClick(uid: String?, remark: String?) {
    }

    override fun onRefresh() {
    }

    override fun onCameraOpen() {
    }

    override fun onAlbumOpen() {
    }

    override fun onPhotoTab() {
    }

    override fun onFaceTab() {
    }

    override fun onStickerTab() {
    }

    override fun onGiftTab() {
    }

    override fun onEmotionTab() {
    }

    override fun onMoreClick() {
    }

    /**
     * This is empty like the others, so a selected hot item has no effect unless a subclass
     * overrides it.
     */
    override fun onHotWeshineSelected(data: HotWeshineBean.DataBean?) {

    }
}
