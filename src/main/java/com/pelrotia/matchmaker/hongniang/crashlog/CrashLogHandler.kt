/*
 * Writes each uncaught exception to a text report in an error directory on external storage.
 * uncaughtException passes the thread and throwable to buildCrashReport. That method first deletes
 * week-old reports, then builds the device, user, version and thread header, a cause line for the
 * first stack frame from the listed packages, and the full trace. It then hands the buffer to
 * saveLogFile. The companion creates one shared instance on first read.
 */
package com.pelrotia.matchmaker.hongniang.crashlog

import android.os.Build
import android.os.Environment
import com.pelrotia.matchmaker.framework.file.MomoDir
import com.pelrotia.matchmaker.hongniang.UserManager
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashLogHandler : Thread.UncaughtExceptionHandler {

    /**
     * Class-name prefixes that count as app code when the cause frame is picked; a frame matches
     * if its class name starts with any entry.
     */
    private val appPackages = listOf(
        "com.pelrotia.matchmaker",
        "com.talvetra.basechat",
        "com.talvetra.baseroom",
        "com.talvetra.momo",
        "com.talvetra.sodownload"
    )
    /**
     * A relative path; both pruning and saving resolve it against the external storage root.
     */
    private val errorLogDir = "" + MomoDir.TALVETRA + File.separator + "error"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, i.e. seven days; the final 1000L makes the product
     * a Long.
     */
    private val maxLogAgeMillis = 7 * 24 * 60 * 60 * 1000L
    /**
     * Names have one-second resolution, so reports written within the same second get the same
     * file name.
     */
    private var dateFormat: DateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())

    companion object {
        // The getter builds the instance on first read; the assignment goes through the default
        // setter, so field already holds the new object when it is returned, and getInstance's !!
        // is then always satisfied.
        @get:JvmName("instanceValue") private var Instance: CrashLogHandler? = null
            get() {
                if (field == null) {
                    Instance = CrashLogHandler()
                }
                return field
            }

        fun getInstance(): CrashLogHandler {
            return Instance!!
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only a thread named exactly "main" is reported inline; a report for any other thread is
        // built on a newly started thread.
        if (t.name != "main") {
            Thread {
                buildCrashReport(t, e)
            }.start()
        } else {
            buildCrashReport(t, e)
        }
    }

    private fun buildCrashReport(t: Thread, e: Throwable) {
        deleteExpiredLogs()
        val c = StringBuffer()
        c.append("机型：")
        c.append(Build.MANUFACTURER)
        c.append(" ")
        c.append(Build.MODEL)
        c.append("\n")
        c.append("用户：")
        c.append(UserManager.getInstance().getUid())
        c.append("\n")
        c.append("版本：")
        c.append("1.2.2")
        c.append("\n")
        c.append("线程：")
        c.append(t.name)
        c.append("\n\n")
        c.append("Cause：")
        c.append("\n")
        // With an empty stack trace, the report ends right after the Cause label.
        if (e.stackTrace.isNotEmpty()) {
            val traceString = StringBuffer()
            var causeFound = false
            val causeString = StringBuffer()
            for (element in e.stackTrace) {
                traceString.append(element.className)
                traceString.append(".")
                traceString.append(element.methodName)
                traceString.append("(")
                traceString.append(if (null == element.fileName) "Unknown Source" else element.fileName)
                traceString.append(":")
                traceString.append(element.lineNumber)
                traceString.append(")\n")

                // The first frame from the app's own packages is reported as the cause
                if (!causeFound && isAppClassName(element.className)) {
                    // The flag keeps later app frames from replacing the first one, while the loop
                    // still runs to finish the full trace.
                    causeFound = true
                    causeString.append(if (null == element.fileName) "Unknown Source" else element.fileName)
                    causeString.append(":")
                    causeString.append(element.lineNumber)
                    causeString.append("\n")
                    causeString.append(e.toString())
                    causeString.append("\n")
                    causeString.append("\n")
                }
            }
            // If no frame matches a listed package, the top frame is used as the cause instead,
            // e.g. a trace made only of framework classes reports stackTrace[0].
            if (causeString.isNotEmpty()) {
                c.append(causeString)
            } else {
                c.append(if (null == e.stackTrace[0].fileName) "Unknown Source" else e.stackTrace[0].fileName)
                c.append(":")
                c.append(e.stackTrace[0].lineNumber)
                c.append("\n")
                c.append(e.toString())
                c.append("\n")
                c.append("\n")
            }
            c.append("堆栈：")
            c.append("\n")
            c.append(traceString)
        }
        saveLogFile(c)
    }

    private fun isAppClassName(className: String): Boolean {
        appPackages.forEach {
            if (className.startsWith(it)) return true
        }
        return false
    }

    private fun deleteExpiredLogs() {
        try {
            val dir = File(Environment.getExternalStorageDirectory(), errorLogDir)
            if (dir.isDirectory) {
                dir.listFiles()?.forEach {
                    val time = it.lastModified()
                    // A lastModified of 0 means the time is unknown, so such files are kept;
                    // because the test is >=, a file exactly seven days old is deleted.
                    if (time > 0 && System.currentTimeMillis() - time >= maxLogAgeMillis) {
                        it.delete()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun saveLogFile(c: StringBuffer) {
        try {
            //创建错误日志所在的目录（如果不存在）
            val dir = File(Environment.getExternalStorageDirectory(), errorLogDir)
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            // This is checked again because mkdirs can fail; in that case the report is dropped
            // without any message.
            if (dir.isDirectory) {
                //通过时间构建日志的文件名
                val filename = dateFormat.format(Date())
                val file = File(dir.absolutePath + File.separator + filename + ".txt")
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The stream is opened without append, so an existing file with the same timestamp
                // name is overwritten.
                FileOutputStream(file).run {
                    write(c.toString().toByteArray())
                    close()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun release() {
    }
}
