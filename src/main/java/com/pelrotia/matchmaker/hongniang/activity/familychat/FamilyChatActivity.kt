package com.pelrotia.matchmaker.hongniang.activity.familychat

import com.talvetra.momo.audio.OpusAudioCallback
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.network.download.DownloadCallback
import com.pelrotia.matchmaker.util.FileUtils
import com.pelrotia.matchmaker.util.LocationPermissionUtil
import java.io.File
import java.io.IOException

/**
 * Location callback that ignores the result.
 */
class FirstLocationCallback : LocationPermissionUtil.LocationCallback {
    override fun onLocation(response: LocationResponse?) {}
}

/**
 * Location callback that ignores the result.
 */
class SecondLocationCallback : LocationPermissionUtil.LocationCallback {
    override fun onLocation(response: LocationResponse?) {}
}

/**
 * The type Audio file callback.
 */
class AudioFileCallback : OpusAudioCallback {
    @Throws(IOException::class)
    override fun getAudioFile(filename: String): File {
        return FileUtils.getAudioFile(filename)
    }

    override fun onFileStarted(fileName: String) {}
    override fun onStreamTypeChanged(streamType: Int) {}
    override fun onBufferReady(key: String, buffer: ByteArray) {}
}

/**
 * The type Audio download callback.
 */
class AudioDownloadCallback
/**
 * Instantiates a new Audio download callback.
 *
 * @param activity the activity
 */
    (private val chatMessage: ChatMessage, private val activity: FamilyChatActivity) : DownloadCallback<File> {
    // Clears the downloading flag before any early return, so the message never stays marked as
    // downloading.
    override fun onDownloaded(file: File?) {
        //文件后置处理
        chatMessage.isDownloading = false
        val activityOp = FamilyChatActivity.getThisActivity(activity)
        // If the activity is gone or finishing, only the task reference is dropped; nothing is
        // played or shown.
        if (activityOp == null || activityOp.isFinishing) {
            chatMessage.downloadTask = null
            return
        }
        // A null or missing file is treated as a network failure: the task is dropped so a later
        // tap can download again.
        if (file != null && file.exists()) {
            FamilyChatActivity.triggerPlayItemAudio(activity, chatMessage)
        } else {
            chatMessage.downloadTask = null
            ToastUtil.showMessage("当前无网络，请检查网络连接")
            // Throws if onAudioFinishedListener was never set on the activity.
            activity.onAudioFinishedListener!!.onError2(chatMessage)
        }
    }
}
