/*
 * Keeps engine filter files in a directory under the app's internal files dir. The installed
 * filter format version is tracked as an int in the default preferences. isUpdateNeeded compares
 * the stored value with CURRENT_VERSION, and markVersionCurrent writes it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.drawable

import android.content.Context
import base.util.app.context.AppContextHolder
import com.core.glcore.util.PreferenceUtil
import java.io.File

object EngineFilterStorage {

    private const val FILTER_DIR_NAME = "engineFilters"

    private const val CURRENT_VERSION = 1

    private const val VERSION_KEY = "key_engine_filter_version"

    @JvmStatic
    fun getAppFilesDir(): File? = AppContextHolder.getContext().filesDir

    @JvmStatic
    fun getEngineFilterDir(): File {
        return File(getAppFilesDir(), FILTER_DIR_NAME).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    @JvmStatic
    fun isUpdateNeeded(context: Context?): Boolean {
        // A missing key reads as -1, so an update is needed until markVersionCurrent has run;
        // raising CURRENT_VERSION makes every stored value stale.
        return CURRENT_VERSION != PreferenceUtil.getDefault(context).getInt(VERSION_KEY, -1)
    }

    @JvmStatic
    fun markVersionCurrent(context: Context?) {
        PreferenceUtil.getDefault(context).edit().putInt(VERSION_KEY, CURRENT_VERSION).apply()
    }
}
