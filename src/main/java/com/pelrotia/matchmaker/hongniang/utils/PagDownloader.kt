/*
 * Downloads PAG files one at a time into a pag folder under the app cache, with each file named by
 * its pag id, and reports each result through that request's own callback. download wraps the
 * request, and enqueue adds it to a FIFO queue and starts downloadNext only when the downloader is
 * idle. Each finished, cached or failed item calls downloadNext again until the queue is empty.
 * The queue, the busy flag and the current item are shared by every caller of the single
 * getInstance object.
 */
package com.pelrotia.matchmaker.hongniang.utils

import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.FileUtil
import com.talvetra.mmutil.TextUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.hongniang.bean.PAGWrapper
import java.io.File
import java.util.LinkedList
import java.util.UUID

class PagDownloader {
   interface DownloadCallback { fun onSuccess(localFile: String); fun onFail() }
   /**
    * busy stays true from the moment an item is taken until its result is reported, so enqueue
    * does not start a second chain.
    */
   private val queue = LinkedList<PAGWrapper>(); private var busy = false; private var currentPag: PAGWrapper? = null
   companion object {
      private var instance: PagDownloader? = null
      @Synchronized
      fun getInstance(): PagDownloader? { if (instance == null) instance = PagDownloader(); return instance }
   }
   fun clearCache() { val dir = File(getCacheDir(), "pag"); if (dir.isDirectory) FileUtil.deleteDir(dir) }
   fun getCacheDir(): File = GameApplication.getContext().cacheDir
   fun download(pagUrl: String?, pagId: String?, callback: DownloadCallback?) {
      // The request fails at once only when both values are empty; an empty id alone is replaced
      // by a random UUID, so that item is downloaded rather than found in the cache.
      if (TextUtil.isEmpty(pagUrl) && TextUtil.isEmpty(pagId)) { if (null != callback) callback.onFail(); return }
      enqueue(PAGWrapper(pagUrl, if (TextUtil.isEmpty(pagId)) UUID.randomUUID().toString() else pagId, callback))
   }
   private fun deletePagFile(pagId: String?) {
      if (TextUtil.isEmpty(pagId)) return
      val f = File(getCacheDir(), "pag" + File.separator + pagId + ".pag")
      if (f.exists()) f.delete()
   }
   // Takes the next queued item; cached files are reported directly, the rest are downloaded one at a time.
   private fun downloadNext() {
      busy = true
      currentPag = if (queue.size > 0) queue.pollFirst() else null
      if (currentPag == null) { busy = false; return }
      // A cached file is reported without downloading, and then the method calls itself to move on
      // to the next item.
      if (isCached(currentPag!!.pagId)) { currentPag?.callBack?.onSuccess(getLocalPath(currentPag!!.pagId)); busy = false; downloadNext(); return }
      if (TextUtil.isEmpty(currentPag?.pagUrl)) { busy = false; currentPag?.callBack?.onFail(); downloadNext(); return }
      val absolutePath = File(getCacheDir(), "pag" + File.separator + currentPag?.pagId + ".pag").absolutePath
      // setPath with false treats absolutePath as the target file, not a folder. The wrapper is
      // set as the tag so that the listener reports to the callback of the task that finished, not
      // to currentPag.
      FileDownloader.getImpl().create(currentPag?.pagUrl)
         .setPath(absolutePath, false).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setTag(currentPag)
         .setListener(object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask?) {}
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
               MDLog.i("---------->", "error")
               task?.let { (it.tag as PAGWrapper).callBack?.onFail(); deletePagFile(it.url) }
               busy = false; downloadNext()
            }
            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) { MDLog.i("---------->", "pause") }
            override fun completed(task: BaseDownloadTask?) {
               task?.let { (it.tag as PAGWrapper).callBack?.onSuccess(it.targetFilePath) }
               busy = false; downloadNext()
            }
         }).start()
   }
   private fun getLocalPath(pagId: String?): String {
      if (TextUtil.isEmpty(pagId)) return ""
      val f = pagId?.let { File(getCacheDir(), "pag" + File.separator + it + ".pag") } ?: return ""
      return if (f.exists()) f.absolutePath else ""
   }
   private fun isCached(pagId: String?): Boolean {
      if (TextUtil.isEmpty(pagId)) return false
      val f = pagId?.let { File(getCacheDir(), "pag" + File.separator + it + ".pag") } ?: return false
      return f.exists()
   }
   private fun enqueue(pag: PAGWrapper?) {
      if (pag == null) return
      queue.offerLast(pag)
      // The chain starts only for the first item added to an idle queue; items added while busy
      // wait for the running chain, so a second download requested during an active one starts
      // after the first one's completed or error callback.
      if (queue.size == 1 && !busy) downloadNext()
   }
}
