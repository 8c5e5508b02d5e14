package com.pelrotia.matchmaker.hongniang.permission.rom

import android.os.Build

/**
 * Phone maker checks for the maker-specific notification settings pages.
 */
object RomUtils {
    private fun maker(): String = (Build.MANUFACTURER ?: "").lowercase()

    fun isHuawei(): Boolean = maker().contains("huawei") || maker().contains("honor")

    fun isOppo(): Boolean = maker().contains("oppo") || maker().contains("realme") || maker().contains("oneplus")

    fun isVivo(): Boolean = maker().contains("vivo")
}
