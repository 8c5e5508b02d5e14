package com.pelrotia.matchmaker.widget.base.params

import android.view.ViewGroup

/**
 * Where a widget's view goes in the host layout.
 */
abstract class BaseWidgetParams {
    /** The layout params to add the widget's view with; null lets the host use its defaults. */
    abstract fun convertToParams(): ViewGroup.LayoutParams?
}
