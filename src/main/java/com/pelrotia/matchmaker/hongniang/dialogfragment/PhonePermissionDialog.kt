/*
 * Shows a title-less dialog with the phone permission layout, pinned to the top and stretched to
 * the full screen width. Back presses and outside taps dismiss it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import com.talvetra.framework.utils.DisplayUtils
import com.pelrotia.matchmaker.R

class PhonePermissionDialog(context: Context) : Dialog(context, R.style.PermissionStyle) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setContentView(R.layout.dialog_phone_permission)
        val window = window
        // The window is required here, since !! throws if it is null; attributes are edited and
        // then reassigned so the width change takes effect.
        window!!.setGravity(Gravity.TOP)
        val layoutParams = window.attributes
        layoutParams.width = DisplayUtils.getScreenWidth()
        window.attributes = layoutParams
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
