package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelrotia.matchmaker.AppEnv
import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.util.SettingsLauncher.AppUtil
import com.pelrotia.matchmaker.system.device.PermissionChecker

/**
 * Confirm opens a settings screen for granting location permission; cancel does nothing.
 */
class PermissionSettingsCallback(private val dialog: LocationDialog,
                                 private val fragment: SameProvinceFragment) : LocationDialog.LocationDialogListener {

    override fun onConfirm() {
        // Dismissed first so the dialog is closed whichever settings screen opens.
        dialog.dismiss()
        try {
            // Some devices need a custom settings page instead of the standard app details screen.
            if (PermissionChecker.shouldUseCustomSettings()) {
                AppUtil.openPermissionSettings(AppEnv.getContext())
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package:" URI naming this app opens its own details page.
                intent.data = Uri.fromParts("package", AppEnv.getBasePackageName(), null)
                // Does nothing when the fragment is no longer attached to an activity.
                fragment.activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            // Fall back to the list of all applications
            try {
                // Any failure from the fallback is ignored.
                fragment.activity?.startActivity(Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))
            } catch (e1: Exception) {
            }
        }
    }

    override fun onCancel() {
    }
}
