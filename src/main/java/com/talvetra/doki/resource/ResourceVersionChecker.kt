/*
 * Records and checks a manifest that marks an extracted resource directory as complete and
 * unchanged. writeManifest stores a JSON object holding a whole-second timestamp, which it also
 * sets as the directory's modification time. The object also holds each direct subdirectory's name
 * and modification time, and the resource version is then saved in preferences. isManifestValid
 * requires the stored version, the directory timestamp, the subdirectory count and every listed
 * subdirectory's time to match.
 */
package com.talvetra.doki.resource

import android.content.Context
import android.text.TextUtils
import com.core.glcore.util.FileUtil
import com.core.glcore.util.PreferenceUtil
import org.json.JSONObject
import java.io.File
import java.io.FileFilter

object ResourceVersionChecker {
    /**
     * isManifestValid compares this with the stored preference, so changing it makes every earlier
     * extraction fail the check.
     */
    private var resourceVersion = 1
    private var versionPrefKey = "DokiResourceVersionKey"
    private var manifestFileName = "LM"
    private var timestampKey = "dir"
    private val directoryFilter = object : FileFilter {
        override fun accept(f: File): Boolean = f.isDirectory
    }

    // Records the directory's timestamp and each subdirectory's modification time
    @Throws(Exception::class)
    fun writeManifest(context: Context, dir: File) {
        // Truncated to whole seconds; for example, 12345 ms becomes 12000. The same value is set
        // on dir and later compared with dir.lastModified.
        val timestamp = (System.currentTimeMillis() / 1000L) * 1000L
        val files = dir.listFiles(directoryFilter)
        val root = JSONObject()
        root.putOpt(timestampKey, timestamp)
        for (f in files) {
            // Only direct subdirectories are recorded. Plain files in dir are not tracked.
            f?.name?.let { root.putOpt(it, f.lastModified()) }
        }
        val manifestFile = File(dir, manifestFileName)
        if (!manifestFile.exists()) {
            manifestFile.createNewFile()
        }
        manifestFile.writeText(root.toString())
        // This is set after the manifest file is written, because creating a file inside dir
        // changes dir's modification time.
        dir.setLastModified(timestamp)
        // The version is stored only when every step above completed without throwing.
        PreferenceUtil.getEditor(context).putInt(versionPrefKey, resourceVersion).commit()
    }

    fun isManifestValid(context: Context, targetFile: File): Boolean {
        val version = PreferenceUtil.getDefault(context).getInt(versionPrefKey, -1)
        // A missing preference reads as -1, which does not match resourceVersion while it is 1.
        if (version != resourceVersion) return false
        if (!FileUtil.exist(targetFile.absolutePath)) return false
        val children = targetFile.listFiles() ?: return false
        if (children.isEmpty()) return false
        val manifestFile = File(targetFile, manifestFileName)
        if (!manifestFile.exists() || manifestFile.length() <= 0) return false
        try {
            val json = FileUtil.readString(manifestFile.absolutePath)
            if (TextUtils.isEmpty(json)) return false
            val manifest = JSONObject(json)
            val dirModTime = manifest.optLong(timestampKey)
            // optLong gives 0 when the key is absent, which fails unless the directory's time is
            // also 0.
            if (dirModTime != targetFile.lastModified()) return false
            // Removing the timestamp leaves only subdirectory entries, so length() counts them.
            manifest.remove(timestampKey)
            val expectedSize = manifest.length()
            val subDirs = targetFile.listFiles(directoryFilter)
            val actualSize = subDirs?.size ?: 0
            if (actualSize != expectedSize) return false
            // With no subdirectories on either side, the counts already match and nothing is left
            // to compare.
            if (expectedSize == 0 && actualSize == expectedSize) return true
            val keys = manifest.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                val d = File(targetFile, k)
                // Any listed name that is missing, is now a file, or has a different time fails
                // the check. For example, a subdirectory modified after extraction gets a new
                // lastModified.
                if (!d.exists() || !d.isDirectory || manifest.optLong(k) != d.lastModified()) return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
