/*
 * Touch handler for the permission overlay in VoiceIntroduceActivity. On a press it refuses to
 * record while the feed flag is set or a phone call is active or ringing. Otherwise it posts
 * permission-description events and requests microphone access, then shows or hides the overlay
 * depending on the result.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.hongniang.UserManager

import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus

class PermissionTouchListener(
        private val telephonyManager: TelephonyManager,
        private val activity: VoiceIntroduceActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN does any work. Every event, including a null one, is consumed by
        // returning true, so touches on the overlay never fall through to the views below.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {

            // 如果正在通讯就提示不可以录音
            if (UserManager.getInstance().isFeedLoaded || TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.callState
                    || TelephonyManager.CALL_STATE_RINGING == telephonyManager.callState) {
                ToastUtil.show("房间内或打电话时候不能录音哦")
                return true
            }

            // When j returns false for RECORD_AUDIO, a PermissionDescBean event is posted before
            // the request below starts.
            if (!RxPermissions(activity.getBaseActivity()).j(Manifest.permission.RECORD_AUDIO)) {
                EventBus.getDefault().post(PermissionDescBean(PermissionType.PERMISSION_DESC_RECORD_AUDIO))
            }

            // The result handler always posts ShowPermissionDesc(false) first. It then hides
            // iv_permisson if access was granted, or keeps it visible if access was denied.
            RxPermissions(activity.getBaseActivity())
                    .q(Manifest.permission.RECORD_AUDIO)
                    .subscribe { aBoolean: Boolean ->
                        EventBus.getDefault().post(ShowPermissionDesc(false))
                        if (aBoolean) {
                            activity.findViewById<View>(R.id.iv_permisson).visibility = View.GONE
                        } else {
                            activity.findViewById<View>(R.id.iv_permisson).visibility = View.VISIBLE
                        }
                    }
        }
        return true
    }
}
