/*
 * Sets one SwipeRefreshLayout spinner color from the colorSchemeColor attribute; a null value
 * leaves the existing colors untouched.
 */
package com.pelrotia.matchmaker.bind.adapters

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object SwipeRefreshBindings {
    
    @JvmStatic
    @BindingAdapter("colorSchemeColor")
    fun setColorSchemeColor(swipeRefreshLayout: SwipeRefreshLayout, color: Int?) {
        color?.let {
            swipeRefreshLayout.setColorSchemeColors(it)
        }
    }
}
