/*
 * Location dialog listener: confirming closes the dialog and then calls the fragment's
 * openLocationPermission; cancelling does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.pelrotia.matchmaker.permission.LocationDialog

internal class PermissionGrantListener(private val dialog: LocationDialog, private val fragment: NearbyFragmentV2) : LocationDialog.LocationDialogListener {
    override fun onCancel() {}

    override fun onConfirm() {
        dialog.dismiss()
        fragment.openLocationPermission()
    }
}
