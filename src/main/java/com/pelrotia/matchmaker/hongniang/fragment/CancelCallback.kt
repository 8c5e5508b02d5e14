/*
 * Dialog listener whose negative button calls the fragment presenter's muteUser with "0"; its
 * positive button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2

internal class CancelCallback(private val fragment: SuperVideoFragment) : CommonDialogs2.DialogActionListener {
    override fun negativeClick() {
        fragment.presenter.muteUser("0")
    }

    override fun positiveClick() {

    }
}
