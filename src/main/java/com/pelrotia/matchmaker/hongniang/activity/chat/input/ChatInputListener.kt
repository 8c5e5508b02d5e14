/*
 * Declares the callbacks an input panel drives on a chat screen: a check on whether input can be
 * handled, handlers for text or image, custom, command and media sends, and notifications when the
 * hint or text changes.
 */
package com.pelrotia.matchmaker.hongniang.activity.chat.input

import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel

interface ChatInputListener {
    /**
     * The InputPanel callback an implementation supplies to the panel.
     */
    val inputPanel: InputPanel.InputCallback
    fun canHandleInput(
        selfId: String?,
        remoteId: String?,
        entryPoint: String?,
        scene: String?
    ): Boolean

    fun onSendMessage(
        image: String?,
        text: String?,
        selfId: String?,
        remoteId: String?,
        entryPoint: String?,
        scene: String?,
        traceInfo: String?
    )

    fun onCustomMessage(
        index: String?,
        type: String?,
        selfId: String?,
        remoteId: String?,
        entryPoint: String?,
        scene: String?
    )

    fun onInputCommand(
        command: String?,
        selfId: String?,
        remoteId: String?
    )

    fun onMediaSend(
        path: String?,
        entryPoint: String?,
        scene: String?,
        selfId: String?,
        remoteId: String?
    )

    fun onInputHintChanged(
        content: String?,
        type: String?
    )

    fun onInputTextChanged(id: String?)
}
