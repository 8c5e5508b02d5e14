package com.talvetra.mmstatistics.datastore

import android.app.Application
import android.util.Log
import java.io.File
import com.talvetra.mmstatistics.MMStatistics
import com.talvetra.mmstatistics.event.BaseEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds encoded events until they are sent. No statistics server is configured in this build, so
 * a send only logs and drops the batch (a plain stand-in for the analytics upload).
 */
object EventDataStore {

    private const val TAG = "EventDataStore"
    private const val MAX_PENDING = 500

    /** Single thread that encodes and stores events in order. */
    val dispatcher = Executors.newSingleThreadExecutor { r ->
        Thread(r, "MMStatistics").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    /** Keys of the events already stored or sent, so an event is kept once. */
    val keyCache = ConcurrentHashMap<String, Long>()

    private val pending = LinkedHashMap<String, ByteArray>()
    private var intervalSeconds = 600L
    private var paused = false
    private var loopJob: Job? = null

    /** Cache directory of the application, set by start; upload files are written under it. */
    var cacheDir: File? = null

    internal fun recordDao() = com.talvetra.mmstatistics.datastore.recordDao

    internal fun recordLongTermDao() = longTermRecordDao

    internal fun recordInfoDao() = com.talvetra.mmstatistics.datastore.recordInfoDao

    fun start(application: Application) {
        cacheDir = application.cacheDir
        paused = false
        restartLoop()
    }

    fun stop() {
        loopJob?.cancel()
        loopJob = null
        synchronized(pending) { pending.clear() }
    }

    fun setInterval(seconds: Long) {
        intervalSeconds = seconds
        if (loopJob != null) {
            restartLoop()
        }
    }

    fun pauseSend() {
        paused = true
    }

    fun awakenSendAll() {
        paused = false
        GlobalScope.launch(dispatcher) { sendAll() }
    }

    fun saveEvent(event: BaseEvent<*>) {
        GlobalScope.launch(dispatcher) {
            val (key, content) = event.encode()
            if (keyCache.putIfAbsent(key, System.currentTimeMillis()) != null) {
                return@launch
            }
            val full = synchronized(pending) {
                pending[key] = content
                if (pending.size > MAX_PENDING) {
                    pending.remove(pending.keys.first())
                }
                pending.size >= MMStatistics.batchSize
            }
            if (full && !paused) {
                sendAll()
            }
        }
    }

    private fun restartLoop() {
        loopJob?.cancel()
        loopJob = GlobalScope.launch(dispatcher) {
            while (true) {
                delay(intervalSeconds * 1000)
                if (!paused) {
                    sendAll()
                }
            }
        }
    }

    private fun sendAll() {
        val batch = synchronized(pending) {
            val copy = LinkedHashMap(pending)
            pending.clear()
            copy
        }
        if (batch.isNotEmpty()) {
            Log.d(TAG, "no statistics server configured, dropped ${batch.size} events")
        }
    }
}
