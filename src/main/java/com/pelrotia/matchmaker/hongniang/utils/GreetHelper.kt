package com.pelrotia.matchmaker.hongniang.utils

import android.app.Activity

/**
 * Greeting entry of the home page: runs the greet permission check for the scene before the
 * greeting flow (type "1" batch greeting) continues in the callback.
 */
object GreetHelper {
    fun greet(activity: Activity?, type: String?, scene: Int, remoteUid: String?, callback: PermissionChecker.PermissionCallback) {
        PermissionChecker.check(activity, if (remoteUid.isNullOrEmpty()) null else remoteUid, scene, callback)
    }
}
