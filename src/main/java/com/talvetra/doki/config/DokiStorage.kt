/*
 * Resolves storage directories: the first external files directory, and a cached base directory
 * that defaults to an "internal" folder beneath it. getInternalDir creates the base directory and
 * a .nomedia marker on demand, so media scanners skip it. setBaseDir replaces the cached base, and
 * getBaseDir returns null until one of these two sets it.
 */
package com.talvetra.doki.config

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

object DokiStorage {

    private var baseDir: File? = null

    fun getBaseDir(): File? {
        return baseDir
    }

    fun getInternalDir(context: Context): File {
        if (baseDir == null) {
            baseDir = File(getExternalDir(context), "internal")
        }
        baseDir!!.apply {
            exists()
            if (!exists()) {
                mkdirs()
            }
            val nomedia = File(this, ".nomedia")
            if (!nomedia.exists()) {
                // Failure to create the marker is ignored.
                try {
                    nomedia.createNewFile()
                } catch (e: Exception) {
                }
            }
        }
        return baseDir!!
    }

    fun getExternalDir(context: Context): File {
        // Falls back to getExternalFilesDir when the first entry is null. If that is also null,
        // the !! throws.
        var file = ContextCompat.getExternalFilesDirs(context, null)[0]
        if (file == null) {
            file = context.getExternalFilesDir(null)
        }
        return file!!
    }

    fun setBaseDir(baseDir: File?) {
        DokiStorage.baseDir = baseDir
    }
}
