/*
 * Handles the confirm button of a location permission dialog by leaving for a settings screen. The
 * dialog is closed first. Devices with custom permission settings go through AppUtil, and all
 * others get this app's details page. Any exception falls back to the all-applications settings
 * list, and a failure there is ignored.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.content.Intent
import android.net.Uri

import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.util.SettingsLauncher.AppUtil
import com.pelrotia.matchmaker.system.device.PermissionChecker

class PermissionSettingsCallback(
    private val dialog: LocationDialog,
    private val fragment: NearbyFragment
)
    : LocationDialog.LocationDialogListener {
    override fun onConfirm() {
        dialog.dismiss()
        //去设定
        try {
            // Custom device settings take priority over the standard app-details intent.
            if (PermissionChecker.hasCustomPermissionSettings()) {
                AppUtil.openPermissionSettings(AppEnv.getContext())
            } else {
                val intent =
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package: URI scopes the details screen to this app's package name.
                val uri = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                intent.data = uri
                // A fragment with no activity starts nothing and raises no exception.
                fragment.activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            try {
                // Fallback when the first attempt throws; an exception here is swallowed, so the
                // user just stays on the screen.
                fragment.activity?.startActivity(Intent(android.provider.Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))
            } catch (e2: Exception) {
            }

        }
    }

    override fun onCancel() {}

}
