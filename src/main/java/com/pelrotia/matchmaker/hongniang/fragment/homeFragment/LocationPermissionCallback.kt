/*
 * Handles the location reminder dialog's buttons: confirm closes it, logs the click under
 * c_recommend_openloc and opens the app's settings through the fragment.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import com.pelrotia.matchmaker.permission.LocationDialog
import com.pelrotia.matchmaker.util.StatUtil

/**
 * 开启定位提醒对话框回调
 */
class LocationPermissionCallback(private val dialog: LocationDialog, private val mFragment: RecommendFragmentV2) : LocationDialog.LocationDialogListener {
    override fun onConfirm() {    
        dialog.dismiss()
        StatUtil.logSimpleClick("c_recommend_openloc")
        mFragment.openAppSettings()
    }

    override fun onCancel() {

    }

}
