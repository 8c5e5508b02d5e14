/*
 * Repeatedly waits uploadInterval seconds, then uploads pending data, until MMStatistics is
 * disabled.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.MMStatistics
import kotlinx.coroutines.delay

internal suspend fun automaticUploadLoop(uploadInterval: Long) {
    while (MMStatistics.instance.isEnabled) {
        // delay takes milliseconds, so an interval of 30 becomes 30000.
        delay(uploadInterval * 1000)
        uploadPending()
    }
}
