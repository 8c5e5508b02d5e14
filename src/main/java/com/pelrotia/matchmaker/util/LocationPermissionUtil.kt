/*
 * Turns a fine-location permission result into either a location lookup or a settings prompt.
 * requestLocation subscribes to the RxPermissions stream for ACCESS_FINE_LOCATION. When
 * permission.b is set, it asks AppSessionManager for a location update and forwards the response
 * through notifyLocation to the caller's LocationCallback. When both permission.b and permission.c
 * are false and the answer came back quickly, it shows a LocationDialog whose confirm button opens
 * system settings for the app.
 */
package com.pelrotia.matchmaker.util

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.bean.LocationResponse
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.common.utils.PermissionChecker
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.util.settingslauncher.AppUtil
import org.greenrobot.eventbus.EventBus

class LocationPermissionUtil {
    companion object {

        @JvmStatic
        fun requestLocation(type: Int, activity: FragmentActivity?, callback: LocationCallback?) {
            // A null activity ends the call silently, so the callback is never invoked in that
            // case.
            if (activity == null) return

            // Taken before subscribing so that the denial branch can measure how long the first
            // result took to arrive.
            val start = System.currentTimeMillis()
            RxPermissions(activity).s(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { permission ->
                    EventBus.getDefault().post(ShowPermissionDesc(false))
                    // Only this branch reaches the callback; the other outcomes leave the caller
                    // without a response.
                    if (permission.b) {
                        AppSessionManager.requestLocationUpdate { response ->
                            notifyLocation(callback, response)
                        }
                    } else if (!permission.c) {
                        // 不再询问且在200毫秒内就返回拒绝时，弹窗引导用户去设置中开启权限
                        if (System.currentTimeMillis() - start < 200) {
                            // Type 1 and type 2 each pick their own prompt text; any other value,
                            // including 0 or a negative one, gets the default text. Example: a
                            // result arriving 150 ms after start with type 2 shows the second
                            // text, while one arriving at 250 ms shows no dialog at all.
                            val content = when (type) {
                                1 -> "打开地理位置权限，大幅提升房间曝光"
                                2 -> "打开地理位置权限，大幅提升家族曝光"
                                else -> "打开地理位置权限，附近的异性在等你"
                            }
                            val dialog = LocationDialog(activity, "权限申请", content)
                            dialog.setConfirmText("开启权限")
                            dialog.setCancelable(true)
                            dialog.setListener(object : LocationDialog.LocationDialogListener {
                                override fun onConfirm() {
                                    dialog.dismiss()

                                    try {
                                        // Special ROMs go through AppUtil with the application
                                        // context; other devices open this app's details page,
                                        // built from the base package name.
                                        if (PermissionChecker.isSpecialRom()) {
                                            AppUtil.openPermissionSettings(AppEnv.getContext())
                                        } else {
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data  = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                                            activity?.startActivity(intent)
                                        }
                                    } catch (e: Exception) {
                                        // Any exception from either settings route falls back to
                                        // the list of all applications. A failure there is
                                        // swallowed, and since the dialog is already dismissed,
                                        // nothing else happens.
                                        if (activity != null) {
                                            try {
                                                activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))
                                            } catch (e1: Exception) {
                                            }
                                        }

                                    }
                                }

                                override fun onCancel() {
                                }

                            })
                            dialog.show()
                        }
                    }
                }
        }

        /**
         * Null-safe relay: with no callback the response is dropped.
         */
        private fun notifyLocation(callback: LocationCallback?, response: LocationResponse) {
            callback?.onLocation(response)

        }
    }

    interface LocationCallback {
        fun onLocation(response: LocationResponse?)
    }
}
