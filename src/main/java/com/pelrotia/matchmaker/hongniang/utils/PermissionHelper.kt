package com.pelrotia.matchmaker.hongniang.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Runtime permissions a video room needs (camera and microphone unless others are given).
 */
object PermissionHelper {
    private val ROOM_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * True when all permissions are already granted. Otherwise asks for them and runs onGranted
     * once the user grants all of them, and returns false.
     */
    @SuppressLint("CheckResult")
    fun check(activity: FragmentActivity?, permissions: Array<String>?, onGranted: () -> Unit): Boolean {
        if (activity == null) return false
        val wanted = permissions ?: ROOM_PERMISSIONS
        val missing = wanted.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        RxPermissions(activity).request(*missing.toTypedArray()).subscribe({ granted ->
            if (granted) onGranted() else ToastUtil.show("请开启相机和麦克风权限")
        }, { })
        return false
    }
}
