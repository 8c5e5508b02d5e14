/*
 * Downloads a zipped native-library bundle for a SoResource into the app's private "libs"
 * directory, checks it against the server checksum, extracts it and hands the extracted directory
 * to DexLoader. The shared context is stored in the companion by init, and the lazy dir reads it,
 * so init must run before isDownloaded or download. download first clears a local copy whose
 * checksum differs, optionally swaps the URL host for an address from MDDNSEntrance, then starts a
 * FileDownloader task. The task's listener re-checks the checksum, unzips and loads, and reports
 * to the caller's Callback.
 */
package com.talvetra.sodownload

import android.app.Application
import android.content.Context
import com.galravan.mdlog.MDLog
import com.talvetra.welrenix.MDDNSEntrance
import com.talvetra.sodownload.resource.DexLoader
import com.talvetra.sodownload.resource.SoResource
import com.talvetra.sodownload.h.FileChecksum
import com.talvetra.sodownload.h.FileOperator
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

open class SoDownloader {

    /**
     * Evaluated on first access and cached, so it uses whatever context init set; reading it
     * before init throws because context is lateinit.
     */
    val dir: File by lazy {
        context.getDir("libs", Context.MODE_PRIVATE)
    }

    var useDns = false

    // Strips the scheme and path, leaving only the host part of the URL
    open fun extractHost(urlString: String): String {
        var result = urlString
        var i = urlString.indexOf("://")
        if (i != -1) {
            result = urlString.substring(i + 3)
        }
        i = result.indexOf("/")
        if (i != -1) {
            result = result.substring(0, i)
        }
        return result
    }

    val listenerMap: HashMap<String, FileDownloadListener> by lazy {
        HashMap<String, FileDownloadListener>()
    }

    fun setDebugMode(debugMode: Boolean) {
    }

    fun init(application: Application) {
        context = application
        FileDownloader.setupOnApplicationOnCreate(application)
    }

    fun isDownloaded(item: SoResource): Boolean {
        // listFiles returns null when the directory is missing, so a missing or empty directory
        // both count as not downloaded.
        val files = File("${dir.absolutePath}${File.separator}${item.dirName}").listFiles()
        return !(files == null || files.isEmpty())
    }

    private val tag: String = "SoDownLoad"

    fun download(item: SoResource, callback: Callback) {

        // A null or empty dirName defaults to "armeabi" and is written back onto the item, so
        // later calls with the same item see that value.
        if (item.dirName == null || item.dirName == "") {
            item.dirName = "armeabi"
        }

        // The archive and its extraction folder share the dirName, for example "armeabi.zip"
        // beside an "armeabi" directory.
        val zipPath = "${dir.absolutePath}${File.separator}${item.dirName}.zip"

        val soDir = "${dir.absolutePath}${File.separator}${item.dirName}"
        MDLog.e(tag, "soDir------$soDir")

        val soFile = File(zipPath)

        MDLog.i(tag, "${FileChecksum.checksum(soFile)}服务端：${item.unionFile}")

        // Drop the stale archive and its extracted files when the checksum differs from the server's
        if (FileChecksum.checksum(soFile) != item.unionFile) {
            FileOperator.delete(soFile)
            FileOperator.delete(File(soDir))
        }

        var url = item.link

        if (useDns) {
            MDLog.e("SoDownLoad_", url)

            val ip = MDDNSEntrance.getInstance().getUsableHostFromUrl(url)

            val host = extractHost(url)
            // String.replace swaps every occurrence of the host text in the URL, not just the one
            // in the authority.
            url = url.replace(host, ip)
            MDLog.e("SoDownLoad_", url)
        }

        // setPath with false treats zipPath as the target file rather than a directory; progress
        // callbacks are capped at 300 and the speed is refreshed at most every 400 ms.
        FileDownloader.getImpl().create(url)
                .setPath(zipPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag("tag")
                .setListener(object : FileDownloadSampleListener() {

                    override fun completed(task: BaseDownloadTask) {
                        MDLog.e(this@SoDownloader.tag, "completed------" + task.filename)
                        val zipFile = File(zipPath)
                        // The finished file is verified again, so a corrupt or mismatched download
                        // is deleted along with its folder and reported as an error instead of
                        // being loaded.
                        if (FileChecksum.checksum(zipFile) != item.unionFile) {
                            MDLog.e(this@SoDownloader.tag, "checksum mismatch------" + task.filename)
                            FileOperator.delete(zipFile)
                            FileOperator.delete(File(soDir))
                            callback.error(IllegalStateException("checksum mismatch for " + item.name))
                            return
                        }
                        val soDir = File(soDir)
                        val files = soDir.listFiles()
                        // Extraction is skipped when the dirName folder already has entries; the
                        // archive is unpacked into the libs root, and the dirName subfolder is
                        // then passed to DexLoader.
                        if (files == null || files.isEmpty()) {
                            FileOperator.unzip(zipPath, dir.absolutePath)
                        }
                        DexLoader().load(File(soDir.absolutePath))

                        // The resource name is recorded in the manager's loaded collection only
                        // when it matches the name ResourceConfigLoader currently holds.
                        if (ResourceConfigLoader.getInstance().resourceName == item.name) {
                            SoDownloadManager.getInstance().loaded.add(ResourceConfigLoader.getInstance().resourceName)
                        }

                        callback.completed()
                    }


                    override fun pending(task: BaseDownloadTask?,
                                         soFarBytes: Int,
                                         totalBytes: Int) {
                        MDLog.e(this@SoDownloader.tag, "pending----" + soFarBytes + "-----" + totalBytes)

                    }

                    override fun progress(task: BaseDownloadTask?,
                                          soFarBytes: Int,
                                          totalBytes: Int) {
                        MDLog.e(this@SoDownloader.tag, "progress----" + soFarBytes + "-----" + totalBytes)
                        // Only progress events reach the caller; pending, paused and warn are just
                        // logged.
                        callback.onProgress(soFarBytes, totalBytes)
                    }

                    override fun error(task: BaseDownloadTask?,
                                       e: Throwable?) {
                        MDLog.e(this@SoDownloader.tag, "error----" + e)

                        // The throwable from FileDownloader is passed on unchanged and may be
                        // null.
                        callback.error(e)
                    }

                    override fun paused(task: BaseDownloadTask?,
                                        soFarBytes: Int,
                                        totalBytes: Int) {

                        MDLog.e(this@SoDownloader.tag, "paused---$task---$soFarBytes-----$totalBytes")
                    }

                    override fun warn(task: BaseDownloadTask?) {
                        MDLog.e(this@SoDownloader.tag, "warn------$task")
                    }
                })
                .start()
    }

    interface Callback {
        fun onPrepared()
        fun completed()
        fun onProgress(soFarBytes: Int, totalBytes: Int)
        fun error(e: Throwable?)
    }

    companion object {
        /**
         * Lazy initialisation builds one shared SoDownloader on the first getInstance call.
         */
        private val sInstance: SoDownloader by lazy {
            SoDownloader()
        }

        @JvmStatic
        lateinit var context: Context

        @JvmStatic
        fun getInstance(): SoDownloader {
            return sInstance
        }

    }
}
