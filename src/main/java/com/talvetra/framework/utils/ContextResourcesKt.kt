@file:JvmName("ContextResourcesKt")

package com.talvetra.framework.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

/**
 * Extension on [Context] adding [color].
 *
 *
 * Fetch a color associated with a particular resource ID from the cache. For convenience it
 * also unboxes the Int.
 *
 * @param resource the [androidx.annotation.ColorRes] id for which to get the value.
 * @return The ARGB color value associated with the given ID
 */
fun Context.color(@ColorRes resource: Int): Int = ResCache.colorRes[resource]

/**
 * Fetch a dimension associated with a particular resource ID from the cache
 *
 * @param resource the [androidx.annotation.DimenRes] id for which to get the value.
 * @return The integer pixel size value associated with the given ID
 */
fun Context.dimen(@DimenRes resource: Int): Int = ResCache.dimenRes[resource]


/**
 * Converts using the cached display density, not this Context's own resources. Truncates toward
 * zero, so 1.5dp at density 1.5 gives 2 and 0.5dp at density 1 gives 0.
 */
fun Context.dip2px(dip: Float): Int = (dip * ResCache.displayMetrics.density).toInt()

fun Context.dip2px(dip: Int): Int = (dip * ResCache.displayMetrics.density).toInt()

/**
 * Inverse of dip2px but keeps the fraction, so a round trip through dip2px can lose up to one
 * pixel.
 */
fun Context.px2dip(px: Int): Float = px / ResCache.displayMetrics.density

fun Context.px2sp(px: Int): Float = px / ResCache.displayMetrics.scaledDensity

/**
 * Uses scaledDensity, which follows the user's font size setting, so results change when that
 * setting changes.
 */
fun Context.sp2px(sp: Float): Int = (sp * ResCache.displayMetrics.scaledDensity).toInt()

fun Context.sp2px(sp: Int): Int = (sp * ResCache.displayMetrics.scaledDensity).toInt()
