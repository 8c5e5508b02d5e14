/*
 * Waits 300 ms, processes a snapshot of buffer, then clears it.
 */
package com.talvetra.mmstatistics.datastore

import kotlinx.coroutines.delay

internal suspend fun delayedFlush() {
    delay(300) //300毫秒后flush缓冲区
    processRecords(ArrayList(buffer))
    buffer.clear()
}
