/*
 * Carries the outcome of a storage operation: nothing, one Record, or one LongTermRecord, so a
 * when over it must cover all three.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.LongTermRecord
import com.talvetra.mmstatistics.datastore.bean.Record

sealed class StorageResult {
    object EmptyResult : StorageResult()
    class ShortTermResult(val record: Record): StorageResult()
    class LongTermResult(val record: LongTermRecord): StorageResult()
}
