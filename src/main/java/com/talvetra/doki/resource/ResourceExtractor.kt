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

    private fun getResourceDir(): File {
        val context = DokiContextHolder.getAppContext()
        val baseDir = DokiStorage.getInternalDir(context)
        val resourceName = BeautyConfig.instance.getInternalResourceName()
        return File(baseDir, resourceName)
    }

    /**
     * Skips all work when the manifest still matches; otherwise it replaces the copied zip and
     * unpacks it again over the target directory.
     */
    fun extractResources(context: Context) {
        val baseDir = DokiStorage.getInternalDir(context)
        val zipAssetPath = BeautyConfig.instance.getInternalModule() + File.separator + BeautyConfig.instance.getInternalResourceName() + ".zip"
        val zipDestPath = baseDir.absolutePath + File.separator + BeautyConfig.instance.getInternalResourceName() + ".zip"
        val extractPath = baseDir.absolutePath + File.separator + BeautyConfig.instance.getInternalResourceName()

        val manifestValid = ResourceVersionChecker.isManifestValid(context, File(extractPath))
        if (manifestValid) {
            return
        }

        // Any earlier copy is deleted first, so the copy step always starts from the asset.
        if (FileUtil.exist(zipDestPath)) {
            FileUtil.deleteFile(zipDestPath)
        }
        FileUtil.copyAssertFileToSDcard(WeakReference<Context>(context), zipAssetPath, zipDestPath)
        try {
            FileUtil.ZipUtil.decompress(zipDestPath, extractPath)
            ResourceVersionChecker.writeManifest(context, File(extractPath))
        } catch (e: Exception) {
            return
        }
    }

    fun getLutPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = ArrayList<String>()
        // getResourceDir never returns null, so this branch cannot run and both paths are always
        // returned.
        if (resourceDir == null) {
            return paths
        }
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getBlendLookupTablePath())
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getBlendLookupTableLPath())
        return paths
    }

    fun getModelPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = ArrayList<String>()
        if (resourceDir == null) {
            return paths
        }
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getLipsMask137Path())
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getLipsMaskYc137Path())
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getToothMask137Path())
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getLipsHighlightMaskPath())
        return paths
    }

    fun getDirPaths(): List<String> {
        val resourceDir = getResourceDir()
        val paths = mutableListOf<String>()
        // Unlike the other getters, this returns an empty list when the directory has not been
        // extracted yet.
        if (!resourceDir.exists()) {
            return paths
        }
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getColorEnhancementCurvePath())
        paths.add(resourceDir.absolutePath + File.separator + MakeupTexturePaths.getColorEnhancementLookupPath())
        return paths
    }
}
