/*
 * Sets a ShadowDrawable as the view's background and switches the view to a software layer before
 * drawing it.
 */
package com.pelrotia.matchmaker.hongniang.view

import android.view.View
import androidx.core.view.ViewCompat

fun View.applyShadow(rad: Float, shadowRadius: Float, shadowDx: Float, shadowDy: Float, shadowColor: Int) {
    val shadowDrawable = ShadowDrawable(rad, shadowRadius, shadowDx, shadowDy, shadowColor)
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, shadowDrawable)
}
