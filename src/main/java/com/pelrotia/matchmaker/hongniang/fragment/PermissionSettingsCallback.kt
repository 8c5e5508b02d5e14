/*
 * When the user confirms the permission dialog, closes it and opens system settings: a
 * device-specific page when DeviceInfo asks for one, otherwise this app's details page. Any
 * exception falls back to the list of all apps, and a second failure is swallowed.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelrotia.matchmaker.AppContext
import com.pelrotia.matchmaker.permission.PermissionDialog
import com.pelrotia.matchmaker.system.device.DeviceInfo
import com.pelrotia.matchmaker.util.settings.ActivityLauncher

class PermissionSettingsCallback(
    private val dialog: PermissionDialog,
    private val fragment: SameProvinceFragment
) : PermissionDialog.PermissionDialogListener {

    override fun onConfirm() {
        dialog.dismiss()
        try {
            if (DeviceInfo.useCustomSettingsPage()) {
                ActivityLauncher.openPermissionSettings(AppContext.getContext())
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI selects this app's own details page.
                intent.data = Uri.fromParts("package", AppContext.getPackageName(), null)
                // With no attached activity the safe call launches nothing and no fallback runs.
                fragment.activity?.startActivity(intent)
            }
        } catch (e: Exception) {
            try {
                fragment.activity?.startActivity(Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS))
            } catch (e2: Exception) {
                // Ignore
            }
        }
    }

    override fun onCancel() {
        // Do nothing
    }
}
