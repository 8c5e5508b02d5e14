/*
 * Queues SVGA animations and plays them one at a time on their views, caching downloaded files in
 * an svga folder inside the app cache directory. play checks the URL and enqueues a wrapper.
 * enqueue starts playNext only when the queue was empty and nothing is playing. playNext takes the
 * head entry and plays it from cache if the file exists, skips it if it has no download URL, and
 * otherwise downloads it and plays it when the download completes. Cache hits, skips, completed
 * downloads and errors each call playNext again, so the queue drains until it is empty and
 * isPlaying returns to false.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.FileUtil
import com.talvetra.mmutil.TextUtil
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.hongniang.bean.SVGAWrapper
import java.io.File
import java.util.LinkedList

class SvgaCacheManager {
    private val queue = LinkedList<SVGAWrapper>()
    /**
     * Set at the start of playNext and cleared before each recursive call or when the queue is
     * empty. enqueue reads it so that a second chain is not started while a download is running.
     */
    private var isPlaying =false

    private var currentWrapper :SVGAWrapper ?= null

    companion object {
        private var instance : SvgaCacheManager ?= null
            get() = field
            private set(value) {
                field = value
            }

        /**
         * Synchronized, so callers that race on first access share a single instance.
         */
        @Synchronized
        fun getOrCreate(): SvgaCacheManager? {
            if (instance == null) {
                instance = SvgaCacheManager()
            }

            return instance
        }
    }

    private fun deleteSvgaFile(downloadUrl : String ?) {
        var name = downloadUrl?.substring(downloadUrl.lastIndexOf("/") + 1)
        if (TextUtil.isNotEmpty(name) == true && name?.contains(".svga") == true) {
            var file = File(getCacheDir(), "svga" + File.separator + name)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun playNext() {
        isPlaying = true
        currentWrapper = if (queue.size > 0) {
            queue.pollFirst()
        } else {
            null
        }

        if (currentWrapper == null) {
            isPlaying = false
            return
        }

        // A cached entry plays straight away, and the chain continues by recursing within the same
        // call.
        if (isSvgaCached(currentWrapper?.resourceId)) {
            currentWrapper?.svgaView?.startSVGAAnim(getSvgaPath(currentWrapper?.resourceId), -1)
            isPlaying = false
            playNext()
            return
        }

        if (TextUtil.isEmpty(currentWrapper?.downloadUrl)) {
            isPlaying = false
            playNext()
            return
        }

        // Passing false to setPath makes targetPath the file itself rather than a directory. The
        // wrapper is set as the tag, so completed reads the view from the task and not from
        // currentWrapper.
        var targetPath = File(getCacheDir(), "svga" + File.separator + currentWrapper?.resourceId).absolutePath
        var singleTask = FileDownloader.getImpl().create(currentWrapper?.downloadUrl)
            .setPath(targetPath, false)
            .setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400)
            .setTag(currentWrapper)
            .setListener(object:FileDownloadListener() {
                override fun warn(task: BaseDownloadTask?) {

                }

                override fun completed(task: BaseDownloadTask?) {
                    task?.let {
                        (it.tag as? SVGAWrapper)?.svgaView?.startSVGAAnim(it.targetFilePath, -1)
                    }
                    isPlaying = false
                    playNext()
                }

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    MDLog.i("---------->","pause")
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    MDLog.i("---------->","error")
                    // Removes the file named after the URL's last segment, if it ends in .svga,
                    // before moving on to the next entry.
                    task?.let { deleteSvgaFile(it.url) }
                    isPlaying = false
                    playNext()
                }

            })

        singleTask?.start()
    }

    /**
     * Returns an empty string when the id is empty or no cached file exists.
     */
    private fun getSvgaPath(resourceId: String?): String {
        if (TextUtil.isEmpty(resourceId)) {
            return ""
        } else {
            return resourceId?.let { File(getCacheDir(), "svga" + File.separator + it) }?.let {
                if (it.exists()) {
                    it.absolutePath
                } else {
                    ""
                }
            } ?: ""
        }
    }

    private fun isSvgaCached(resourceId : String ?): Boolean {
        if (TextUtil.isEmpty(resourceId)) {
            return false
        }
        return resourceId?.let { File(getCacheDir(),  "svga" + File.separator + it) }?.exists() ?: false
    }

    /**
     * Deletes the whole svga folder; entries already queued are left as they are.
     */
    fun clearCache() {
        val startupDir = File(getCacheDir(), "svga")
        if (startupDir.isDirectory) {
            FileUtil.deleteDir(startupDir)
        }
    }


    fun getCacheDir(): File {
        return GameApplication.getContext().getCacheDir()
    }

    /**
     * 添加一个svga的url
     * @param downloadUrl 下载的url
     * @param view svga的播放view
     */

    fun play( view : MomoSVGAImageView?, downloadUrl: String ?) {
        if (TextUtil.isEmpty(downloadUrl) || view == null) return
        var name = downloadUrl?.substring(downloadUrl.lastIndexOf("/") + 1)
        if (TextUtil.isEmpty(name)) return
        // Only names containing ".svga" are queued. For example, "x/anim.svga?v=2" gives
        // "anim.svga?v=2", which passes.
        if (name?.contains(".svga")?:false) {
            enqueue(SVGAWrapper(downloadUrl, name, view))
        }
    }

    private fun enqueue(wrapper : SVGAWrapper ?) {
        wrapper?:return
        queue.offerLast(wrapper)
        // A size of 1 means this wrapper went into an empty queue. Otherwise a running chain will
        // reach it.
        if (queue.size == 1 && !isPlaying) {
            playNext()
        }
    }
}
