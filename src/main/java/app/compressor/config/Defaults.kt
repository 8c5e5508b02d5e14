package app.compressor.config

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * The default steps: scale down to at most 1280 px on the longer side, then re-encode as JPEG at
 * quality 80.
 */
fun CompressorConfig.applyDefaults() {
    step(DefaultStep(1280, 80))
}

private class DefaultStep(private val maxSide: Int, private val quality: Int) : CompressorConfig.Step {
    private var done = false

    override fun isSatisfied(file: File): Boolean = done

    override fun satisfy(file: File): File {
        done = true
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
            sample *= 2
        }
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return file
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return file
    }
}
