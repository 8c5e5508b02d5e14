/*
 * Extracts zip archives stored in app assets onto the file system. extractAssetZip does the
 * streaming work and throws on failure, and unzipFromAssetsQuietly turns that into a true/false
 * result. unzipFromAssets is a separate extractor with its own loop and error handling, and it
 * also returns a boolean.
 */
package talvetra.com.mklibrary.core.utils.zip

import android.content.Context
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.FileUtil
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipAssetExtractor {

    const val TAG = "ZIP"

    /**
     * Returns false for a null name or any exception from extraction, in which case earlier
     * entries may already be written to disk.
     */
    fun unzipFromAssetsQuietly(
        context: Context,
        assetZipName: String?,
        unzipTargetPath: String?,
        nomedia: Boolean
    ): Boolean {
        try {
            if (assetZipName == null) {
                return false
            }
            extractAssetZip(
                context, assetZipName,
                unzipTargetPath, nomedia
            )
            return true
        } catch (e: Exception) {
            MDLog.printErrStackTrace(TAG, e)
            return false
        }

    }

    fun unzipFromAssets(context: Context, zipNameOfAssets: String?, unzipTargetPath: String?): Boolean {
        if (zipNameOfAssets == null || unzipTargetPath == null) {
            return false
        }
        var inputStream: ZipInputStream? = null
        var bufferedOutputStream: FileOutputStream? = null
        try {
            // Entries are read in order; each read() below returns only the current entry's bytes
            // until nextEntry moves on.
            inputStream = ZipInputStream(context.assets.open(zipNameOfAssets))
            while (true) {
                val zipEntry: ZipEntry = inputStream.nextEntry ?: break
                if (zipEntry.isDirectory) {
                    val unzipFilePath = zipEntry.name
                    // Directory entry names end with '/', which is dropped, e.g. "css/" becomes
                    // <target>/css.
                    val dir = File(unzipTargetPath + File.separator + unzipFilePath.substring(0, unzipFilePath.length - 1))
                    dir.mkdirs()
                } else {
                    val unzipFilePath = zipEntry.name
                    MDLog.e(TAG, "$unzipTargetPath${File.separator}$unzipFilePath")
                    val file = File(unzipTargetPath + File.separator + unzipFilePath)
                    // Parent directories are created for files whose directory entry is absent or
                    // comes later in the archive.
                    if (!file.exists()) {
                        MDLog.e(TAG, "Create the file:" + unzipTargetPath + File.separator + unzipFilePath)
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                    }
                    bufferedOutputStream = FileOutputStream(file)
                    val buffer = ByteArray(1024 * 10)
                    var offset: Int

                    while (true) {
                        offset = inputStream.read(buffer)
                        if (offset == -1) {
                            break
                        }
                        bufferedOutputStream.write(buffer, 0, offset)
                        // Flushed after each 10 KB chunk; an existing file is overwritten because
                        // FileOutputStream opens without append.
                        bufferedOutputStream.flush()
                    }

                    bufferedOutputStream.close()
                    // Cleared after closing so the finally block closes only a stream left open by
                    // an exception.
                    bufferedOutputStream = null
                }
            }
            return true
        } catch (e: Throwable) {
            MDLog.printErrStackTrace(TAG, e)
            return false
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Throwable) {
                    MDLog.printErrStackTrace(TAG, e)
                }

            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close()
                } catch (e: Throwable) {
                    MDLog.printErrStackTrace(TAG, e)
                }

            }
        }
    }

    @Throws(IOException::class)
    fun extractAssetZip(contenx: Context, fileName: String?, unzipTargetPath: String?, nomedia: Boolean) {
        if (fileName == null) {
            return
        }
        val zipInput = ZipInputStream(contenx.assets.open(fileName))
        // use closes the zip stream on exit, normal or exceptional.
        zipInput.use { zipInput1 ->
            var bos: BufferedOutputStream? = null
            loop@ while (true) {
                val nextEntry = zipInput1.nextEntry ?: break
                val data = ByteArray(4096)
                // The entry name is passed to FileUtil.checkZipEntryName before any path is built
                // from it; a null name is checked as empty.
                FileUtil.checkZipEntryName(nextEntry.name ?: "")
                // With a null target path, File treats the entry name as a path on its own.
                val file = File(unzipTargetPath, nextEntry.name)
                if (nextEntry.isDirectory) {
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    continue@loop
                }

                val parentFile = File(file.parent)
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }

                // The .nomedia marker is placed in each directory that receives a file, not in
                // directories that come only from directory entries.
                if (nomedia) {
                    val nomediaFile = File(parentFile, ".nomedia")
                    if (!nomediaFile.exists()) {
                        nomediaFile.createNewFile()
                    }
                }

                // bos is reassigned per entry and closed in finally, so an exception while writing
                // closes the current file before propagating to the caller.
                try {
                    bos = BufferedOutputStream(FileOutputStream(file), 4096)
                    var count: Int
                    while (true) {
                        count = zipInput1.read(data, 0, 4096)
                        if (count == -1) {
                            break
                        }
                        bos.write(data, 0, count)
                    }
                    bos.flush()
                } finally {
                    if (bos != null) {
                        try {
                            bos.close()
                        } catch (e: Throwable) {
                            MDLog.printErrStackTrace(TAG, e)
                        }
                    }
                }
            }
        }
    }

}
