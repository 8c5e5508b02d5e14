/*
 * Unpacks a bundled resource zip from the app assets into internal storage and builds absolute
 * paths to lookup tables, masks and colour-enhancement files inside it. extractResources first
 * asks ResourceVersionChecker whether the existing extraction still matches its manifest, and
 * returns early if it does. Otherwise it copies the zip out of the assets, replacing any older
 * copy, unpacks it and writes a fresh manifest. Each path getter resolves the directory through
 * the context from DokiContextHolder and returns its entries in a fixed order.
 */
package com.talvetra.doki.resource

import android.content.Context
import com.core.glcore.util.FileUtil
import com.talvetra.doki.DokiContextHolder
import com.talvetra.doki.beauty.config.BeautyConfig
import com.talvetra.doki.beauty.config.MakeupTexturePaths
import com.talvetra.doki.config.DokiStorage
import java.io.File
import java.lang.ref.WeakReference

object ResourceExtractor {

    /**
     * Builds the same directory as extractPath in extractResources, but from the context held by
     * DokiContextHolder instead of a passed one.
     */
    private fun getResourceDir(): File {
        val context = DokiContextHolder.getAppContext()
        val baseDir = DokiStorage.getInternalDir(context)
        val resourceName = BeautyConfig.internalResourceName
        return File(baseDir, resourceName)
    }

    fun extractResources(context: Context) {
        val baseDir = DokiStorage.getInternalDir(context)
        val zipAssetPath = BeautyConfig.internalModule + File.separator + BeautyConfig.internalResourceName + ".zip"
        val zipDestPath = baseDir.absolutePath + File.separator + BeautyConfig.internalResourceName + ".zip"
        val extractPath = baseDir.absolutePath + File.separator + BeautyConfig.internalResourceName

        // The manifest is valid when the stored version matches and the directory and subdirectory
        // times are unchanged; in that case the copy and unzip are skipped.
        val manifestValid = ResourceVersionChecker.isManifestValid(context, File(extractPath))
        if (manifestValid) {
            return
        }

        if (FileUtil.exist(zipDestPath)) {
            // Any old zip at the destination is removed before the asset is copied to the same
            // path.
            FileUtil.deleteFile(zipDestPath)
        }
        FileUtil.copyAssertFileToSDcard(WeakReference<Context>(context), zipAssetPath, zipDestPath)
        try {
            FileUtil.ZipUtil.decompress(zipDestPath, extractPath)
            // The manifest is written only after decompress returns, so a failed unzip neither
            // writes a manifest nor stores the version preference.
            ResourceVersionChecker.writeManifest(context, File(extractPath))
        } catch (e: Exception) {
            // Exceptions from decompress or writeManifest end the method normally, without
            // rethrowing.
            return
        }
    }

    fun getLutPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = ArrayList<String>()
        if (resourceDir == null) {
            return paths
        }
        // The order is fixed: blendLookupTablePath first, then blendLookupTableLPath.
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.blendLookupTablePath)
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.blendLookupTableLPath)
        return paths
    }

    fun getModelPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = ArrayList<String>()
        if (resourceDir == null) {
            return paths
        }
        // Four entries, in the order lipsMask137Path, lipsMaskYc137Path, toothMask137Path,
        // lipsHighlightMaskPath.
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.lipsMask137Path)
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.lipsMaskYc137Path)
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.toothMask137Path)
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.lipsHighlightMaskPath)
        return paths
    }

    fun getDirPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = mutableListOf<String>()
        // Unlike the other getters, this one checks that the directory exists and returns an empty
        // list when it does not.
        if (!resourceDir.exists()) {
            return paths
        }
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.colorEnhancementCurvePath)
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.colorEnhancementLookupPath)
        return paths
    }
}
