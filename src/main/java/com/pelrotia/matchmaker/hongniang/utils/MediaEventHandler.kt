/*
 * Adapts media engine events for the room screens. Stop and payload events are passed on to the
 * callback, while release and error events post a JoinMediaError on the EventBus and log a
 * media_error_throw stat.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.talvetra.baseroom.media.MediaHandler
import com.pelrotia.matchmaker.bean.JoinMediaError
import com.pelrotia.matchmaker.util.StatUtil
import org.greenrobot.eventbus.EventBus

class MediaEventHandler(mediaCallback: MediaCallback) : MediaHandler() {
   interface MediaCallback { fun firstRemoteVideoDecodedOfUid(uid: Int); fun reportAudioVolumeSpeakers(map: Map<String, String>?) }
   var callBack: MediaCallback? = mediaCallback
   override fun onStart(houseId: String?, uid: Int) {}
   override fun onRestart(houseId: String?, uid: Int) {}
   override fun onMute(mute: Boolean, type: Int) {}
   override fun onPause(pause: Boolean, type: Int) {}
   override fun onStop(type: Int) { callBack?.firstRemoteVideoDecodedOfUid(type) }
   /**
    * Release always reports type 0, while onError reports the type it was given.
    */
   override fun onRelease() { EventBus.getDefault().post(JoinMediaError(0)); StatUtil.logClickWithSource("media_error_throw", "local join failed") }
   override fun onError(type: Int, code: Int, msg: String, toastMsg: Boolean) {
      // The event is posted only when toastMsg is set, but the stat is logged for every error.
      if (toastMsg) EventBus.getDefault().post(JoinMediaError(type))
      StatUtil.logClickWithSource("media_error_throw", "what=>$type||extra=>$code||info=>$msg")
   }
   override fun onVolume(volume: Int) {}
   override fun onPayload(payload: Map<String, String>?) { callBack?.reportAudioVolumeSpeakers(payload) }
}
