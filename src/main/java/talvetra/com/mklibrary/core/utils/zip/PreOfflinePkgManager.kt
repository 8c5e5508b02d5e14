/*
 * Unpacks bundled offline package zips from app assets into their package directories and reports
 * which ones succeeded. Each name is resolved to a directory through PkgDirHelper and extracted
 * via ZipAssetExtractor. On success the name is added to a shared result list, and the callback
 * receives that list once at the end.
 */
package talvetra.com.mklibrary.core.utils.zip

import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.StringUtils
import com.talvetra.mmutil.app.AppContextHolder
import talvetra.com.mklibrary.core.offline.PkgDirHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

object PreOfflinePkgManager {
    private var TAG = "MKPreOfflinePkgManager"

    @JvmStatic
    fun preparePackages(packages: List<String>, assertRelativeDir: String = "", callback: OfflinePkgCallback? = null) {
        // preparePackage has no suspension points, so the whole batch runs on the main thread in
        // one go.
        GlobalScope.launch(Dispatchers.Main) {
            val result: MutableList<String> = mutableListOf()
            try {
                packages.forEach {
                    preparePackage(it, assertRelativeDir, result)
                }
            } catch (t: Throwable) {
                MDLog.printErrStackTrace(TAG, t)
            } finally {
                // Runs even after an error, so a given callback fires once, possibly with a
                // partial or empty list.
                callback?.onPackagesPrepared(result)
            }
        }
    }

    private fun preparePackage(packageName: String, assertRelativeDir: String, result: MutableList<String>) {
        try {
            val pkgDir = PkgDirHelper.getPkgDir(packageName)
            // Only a missing, non-directory or empty directory is extracted; a populated one is
            // skipped and its name is not added to result.
            if (!pkgDir.isDirectory() || !pkgDir.exists() || pkgDir.listFiles().isNullOrEmpty()) {
                if (!pkgDir.exists()) {
                    pkgDir.mkdirs()
                }
                // E.g. "web" gives asset path "web/foo.zip", while an empty dir gives "foo.zip" at
                // the assets root.
                val targetShowDir = when {
                    StringUtils.isNotEmpty(assertRelativeDir) -> "$assertRelativeDir/"
                    else -> assertRelativeDir
                }

                var completed = ZipAssetExtractor.unzipFromAssetsQuietly(
                    AppContextHolder.getContext(),
                    "$targetShowDir$packageName.zip",
                    pkgDir.absolutePath,
                    false
                )
                if (completed) {
                    result.add(packageName)
                    MDLog.i(TAG, "alex------准备离线包成功 $packageName")
                } else {
                    MDLog.i(TAG, "alex------准备离线包失败${packageName}")
                }
            }
        } catch (e: Exception) {
            // Caught per package, so one failure does not stop the remaining ones.
            MDLog.printErrStackTrace(TAG, e)
        }
    }

    @Throws(IOException::class)
    fun listAssetsAndPrepare(packages: List<String>, callback: OfflinePkgCallback? = null) {
        val assets = AppContextHolder.sContext.assets
        val assetsName = assets.list("")?.toList()
        // The root asset listing is only logged; zips are always looked up at the assets root.
        MDLog.i(TAG, assetsName.toString())

        preparePackages(packages, "", callback = callback)
    }

}
