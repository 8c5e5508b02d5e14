/*
 * Uploads pending event records in batches, comparing each table's highest id with the last
 * uploaded id kept in the info table. The run stops early unless the flag provider allows it and
 * at least minCount rows are pending. Each pass reads both tables from the saved ids with a limit
 * of 1000 and writes them as one gzip ClientEventsPack to a random file under the cache directory.
 * It then hands that file to the configured filter. Only an accepted file advances the saved ids
 * and prunes short-term rows; a rejected or empty batch ends the whole call.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.MMStatistics
import com.talvetra.mmstatistics.helper.CompressMode
import com.talvetra.mmstatistics.helper.UseMode
import com.talvetra.mmstatistics.helper.use
import com.talvetra.mmstatistics.helper.writeRaw
import com.talvetra.mts.datatransfer.protobuf.ClientEventsPack
import java.io.File
import java.util.UUID

/**
 * minCount is the smallest pending-row total that triggers an upload; smaller totals return
 * without reading anything.
 */
internal class EventDataStoreUploadAsync(
    private val minCount: Int
) {
    private val store = EventDataStore

    suspend fun invokeSuspend() {
        if (!MMStatistics.instance.flagProvider.invoke()) {
            return
        }
        val recordDao = store.recordDao()
        val recordLongTermDao = store.recordLongTermDao()
        val recordInfoDao = store.recordInfoDao()
        val refRecordMax = recordDao.maxId()
        val refRecordLongTermMax = recordLongTermDao.maxId()
        if (refRecordMax == -1L && refRecordLongTermMax == -1L) {
            return
        }
        var lastId = recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_ID")
        var lastLongTermId = recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_LONG_TERM_ID")
        // coerceAtLeast stops a table whose saved id is ahead of its max from reducing the other
        // table's count: max 1500 with last 300, plus long-term max -1 with last 200, gives 1200 +
        // 0.
        val contentCount = (refRecordMax - lastId).coerceAtLeast(0L) +
                (refRecordLongTermMax - lastLongTermId).coerceAtLeast(0L)
        if (contentCount == 0L) {
            return
        }
        if (contentCount < minCount) {
            return
        }
        // One pass per started block of 1000. 2500 pending gives 3 passes, and 2000 also gives 3;
        // a pass that reads no rows leaves both ids at -1 and returns.
        val times = (contentCount / 1000L + 1L).toInt()
        for (i in 0 until times) {
            val cursor = recordDao.buildRangeCursor(lastId, refRecordMax, 1000L)
            val longTermCursor = recordLongTermDao.buildRangeCursor(lastLongTermId, refRecordLongTermMax, 1000L)
            try {
                val recordSeq = recordDao.loadAsSequence(cursor) + recordLongTermDao.loadAsSequence(longTermCursor)

                //save to cache dir
                val cacheDir = File(store.cacheDir, "mm_statistics")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val newCacheFile = File(cacheDir, "_${UUID.randomUUID()}")
                newCacheFile.use(UseMode.CreateThenDelete) {
                    // -1 marks that no row from that table was read in this pass; the ids are set
                    // only while forEach drains the sequence.
                    var currentLast = -1L
                    var currentLongTermLast = -1L

                    newCacheFile.writeRaw(CompressMode.GZIP) { out ->
                        val pack = ClientEventsPack.newBuilder().apply {
                            commonHeader = MMStatistics.instance.deviceInfo.toProto()
                        }
                        // The ids are taken before filterNotNull, so records that convert to null
                        // still count as uploaded without being sent.
                        recordSeq
                            .map { record ->
                                // remember the last id read from each table
                                if (record.longTerm) {
                                    currentLongTermLast = record.id ?: -1L
                                } else {
                                    currentLast = record.id ?: -1L
                                }
                                record
                            }
                            .map { it.toGenericEvent() }
                            .filterNotNull()
                            .forEach {
                                pack.addEvents(it)
                            }
                        pack.build().writeTo(out)
                    }

                    //filter
                    val shouldPass = if (currentLast >= 0 || currentLongTermLast >= 0) {
                        // Ids are saved only when the filter returns true, so a rejected file's
                        // rows are read again on the next call.
                        val passed = MMStatistics.instance.fileFilter.invoke(newCacheFile)
                        if (passed) {
                            if (currentLast >= 0) {
                                recordInfoDao.saveInfo("KEY_LAST_UPLOAD_ID", currentLast)
                            }
                            if (currentLongTermLast >= 0) {
                                recordInfoDao.saveInfo("KEY_LAST_UPLOAD_LONG_TERM_ID", currentLongTermLast)
                            }
                        }
                        passed
                    } else {
                        //nothing to record
                        false
                    }

                    if (!shouldPass) {
                        // This return leaves invokeSuspend itself, ending the remaining passes;
                        // the finally block still closes both cursors.
                        return
                    }

                    // Finish. To next block.
                    lastId = recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_ID")
                    lastLongTermId = recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_LONG_TERM_ID")
                    // Only the short-term table is pruned; long-term rows stay and are skipped
                    // through their saved id.
                    recordDao.delete(-1L, lastId)
                }
            } finally {
                // errors while closing the cursors are ignored
                try {
                    // Each close has its own try, so a failure closing the first cursor still lets
                    // the second close.
                    cursor.close()
                } catch (e: Exception) {
                }
                try {
                    longTermCursor.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
