/*
 * Runs PAG effect downloads one at a time from a FIFO queue. Each entry is served from
 * cache/pag/<id>.pag if that file exists, failed if it has no link, and otherwise downloaded to
 * that file. The busy flag and the current entry are shared state. processNext sets busy, and
 * every outcome clears it and calls processNext again, so the next request starts only after the
 * previous one has reported. On success, callbacks receive the file's absolute path.
 */
package com.talvetra.baseroom.pag

import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.AppContext
import com.talvetra.baseroom.gift.PagDownloadTask
import com.talvetra.mmutil.FileUtil
import com.talvetra.mmutil.StringUtils
import com.talvetra.mmutil.task.ErrorHandlers
import com.pelrotia.matchmaker.bean.eventbean.BasePAGWrapper
import com.pelrotia.matchmaker.bean.eventbean.PagDownloadCallBack
import java.io.File
import java.util.LinkedList
import java.util.UUID

class PagDownloadQueue {

    private val queue: LinkedList<BasePAGWrapper> = LinkedList()

    /**
     * True while an entry is being resolved. enqueue checks it so that a second download never
     * starts alongside the running one.
     */
    private var busy: Boolean = false

    private var current: BasePAGWrapper? = null

    val cacheDir: File
        get() = AppContext.getInstance().context.cacheDir

    fun clearCache() {
        val dir = File(cacheDir, "pag")
        if (dir.isDirectory) {
            FileUtil.deleteDir(dir)
        }
    }

    private fun deleteCachedFile(id: String?) {
        if (StringUtils.isEmpty(id)) {
            return
        }
        val local = File(cacheDir, "pag${File.separator}$id.pag")
        if (local.exists()) {
            local.delete()
        }
    }

    /**
     * Fails at once only when both link and id are empty. A missing id becomes a random UUID, so
     * that entry can never match a cached file and is always downloaded. An entry with an id but
     * no link can only succeed from the cache.
     */
    fun requestPag(link: String?, id: String?, callBack: PagDownloadCallBack?) {
        if (StringUtils.isEmpty(link) && StringUtils.isEmpty(id)) {
            callBack?.onFail()
            return
        }
        var id: String? = id
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString()
        }
        enqueue(BasePAGWrapper(link, id, callBack))
    }

    private fun enqueue(pagWrapper: BasePAGWrapper?) {
        if (pagWrapper == null) {
            return
        }
        queue.offerLast(pagWrapper)
        // Example: on an idle queue, the first request makes the size 1 with busy false, so it
        // starts at once. A second request during that download also makes the size 1, because the
        // first entry was already polled, but busy holds it until the listener calls processNext.
        if (queue.size == 1 && !busy) {
            processNext()
        }
    }

    private fun processNext() {
        busy = true
        current = if (queue.size > 0) {
            queue.pollFirst()
        } else {
            null
        }
        if (current == null) {
            busy = false
            return
        }
        // Cached and linkless entries are handled synchronously and recurse into processNext, so a
        // run of them drains within the same call.
        if (hasLocalFile(current?.id)) {
            current?.callBack?.onSuccess(
                getLocalPath(
                    current?.id
                )
            )
            busy = false
            processNext()
            return
        }
        if (StringUtils.isEmpty(current?.effectLink)) {
            busy = false
            current?.callBack?.onFail()
            processNext()
            return
        }
        val target = File(cacheDir, "pag${File.separator}${current?.id}.pag")
        // The listener clears busy and advances the queue on both outcomes. It takes the entry
        // from the task rather than from current.
        val downloadTask = PagDownloadTask(
            current, current?.effectLink, target,
            object : DownloadListener2 {
                override fun onError(task: PagDownloadTask) {
                    MDLog.i("---------->", "error")
                    (task.pagWrapper as BasePAGWrapper).callBack?.onFail()
                    // Removes the partial download at cache/pag/<id>.pag.
                    deleteCachedFile((task.pagWrapper as BasePAGWrapper).id)
                    busy = false
                    processNext()
                }

                override fun onSuccess(task: PagDownloadTask) {
                    (task.pagWrapper as BasePAGWrapper).callBack?.onSuccess(
                        task.targetFile.absolutePath
                    )
                    busy = false
                    processNext()
                }
            })
        ErrorHandlers.execute(current, downloadTask)
    }

    /**
     * Returns an empty string when the id is empty or the file does not exist.
     */
    private fun getLocalPath(id: String?): String {
        return if (StringUtils.isEmpty(id)) {
            ""
        } else {
            val file = id?.let { File(cacheDir, "pag${File.separator}$id.pag") }
            if (file == null) {
                ""
            } else {
                if (file.exists()) {
                    file.absolutePath
                } else {
                    ""
                }
            }
        }
    }

    private fun hasLocalFile(id: String?): Boolean {
        if (StringUtils.isEmpty(id)) {
            return false
        }
        var local: File? = null
        val dir = cacheDir
        if (id != null) {
            local = File(dir, "pag${File.separator}$id.pag")
        }
        return local != null && local.exists()
    }

    companion object {
        /**
         * Lazily creates one shared queue. The getter is synchronized, so concurrent first calls
         * get the same instance.
         */
        val instance: PagDownloadQueue?
            @Synchronized
            get() {
                if (cachedInstance == null) {
                    cachedInstance =
                        PagDownloadQueue()
                }
                return cachedInstance
            }

        private var cachedInstance: PagDownloadQueue? = null
    }

    interface DownloadListener2 {
        fun onSuccess(task: PagDownloadTask)
        fun onError(task: PagDownloadTask)
    }
}
