/*
 * Shows the first frame of a video in an ImageView. loadVideoFrame hands a VideoFrameTask to
 * ErrorHandlers.execute, keyed by the view's id. The task reads a frame from the URL, then sets
 * the bitmap on the view and stores it in the view's tag.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.talvetra.mmutil.task.ErrorHandlers

import java.io.IOException

object VideoThumbnailLoader {
    fun loadVideoFrame(view: ImageView, videoUrl: String) {
        ErrorHandlers.execute(view.id, VideoFrameTask(view, videoUrl))
    }

    class VideoFrameTask(
        val view: ImageView,
        val url: String
    ) : ErrorHandlers.BaseTask<Any?, Any?, Bitmap>() {

        @RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        @Throws(IOException::class)
        override fun executeTask(objects: Array<Any?>?): Bitmap {
            val retriever = MediaMetadataRetriever()
            // An empty header map means the URL is requested with no extra request headers.
            retriever.setDataSource(url, HashMap())
            // Time 0 microseconds asks for the frame at the start of the video.
            val bImage = retriever.getFrameAtTime(0)
            retriever.release()
            return bImage
        }

        @SuppressLint("MDLogUse")
        override fun onTaskSuccess(bitmap: Bitmap?) {
            view.setImageBitmap(bitmap)
            // The bitmap is kept in the tag so other code can read it back from the view.
            view.tag = bitmap
        }

        override fun onTaskError(e: Exception) {
            super.onTaskError(e)
        }
    }
}
