/*
 * Dialog listener whose positive button asks the fragment's presenter to clearSeats; its negative
 * button does nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2

internal class ConfirmCallback(private val fragment: SuperVideoFragment) : CommonDialogs2.DialogActionListener {
    override fun positiveClick() = fragment.presenter.clearSeats()
    override fun negativeClick() {}
}
