package com.pelrotia.matchmaker.util

import android.content.Context

/**
 * Asks the device for its OAID and hands the result (null when there is none) to callback.
 * The device identifier SDK is not part of this build, so every lookup reports no value.
 */
class OaidFetcher(private val callback: (String?) -> Unit) {

    fun fetch(context: Context?) {
        callback(null)
    }
}
