package com.pelrotia.matchmaker.hongniang.utils

import android.app.Activity

/**
 * Chat-screen entry to the send permission check (same rules as PermissionChecker).
 */
class SendPermissionHelper {
    companion object {
        @JvmStatic
        fun checkChatPermission(activity: Activity?, scene: Int, remoteUid: String?, callback: PermissionChecker.PermissionCallback) {
            PermissionChecker.check(activity, remoteUid, scene, callback)
        }
    }
}
