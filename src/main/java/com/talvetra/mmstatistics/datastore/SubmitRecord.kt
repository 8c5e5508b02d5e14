/*
 * Encodes an event into a key and content and sends it on channel for later batch storage. An
 * event is skipped when its key already has an entry in EventDataStore.keyCache. Exposure events
 * become long-term records and all other events become short-term records.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.LongTermRecord
import com.talvetra.mmstatistics.datastore.bean.Record
import com.talvetra.mmstatistics.event.BaseEvent
import com.talvetra.mmstatistics.event.ExposureEvent

suspend fun submitRecord(event: BaseEvent<*>) {
    val (key, content) = event.encode()
    // A key already in the cache is dropped without any signal to the caller.
    if (EventDataStore.keyCache[key] == null) {
        channel.send(
            if (event is ExposureEvent) {
                StorageResult.LongTermResult(LongTermRecord(
                        key = key,
                        content = content
                ))
            } else {
                StorageResult.ShortTermResult(Record(
                        key = key,
                        content = content
                ))
            }
        )
    }
}
