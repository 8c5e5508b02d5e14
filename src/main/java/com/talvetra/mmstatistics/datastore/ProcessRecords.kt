/*
 * Splits queued storage results into short-term and long-term records and inserts each kind as one
 * batch through its DAO. It then asks for an upload whose size depends on whether an explicit
 * upload request arrived. An EmptyResult carries no record; it only sets that request flag.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.MMStatistics
import com.talvetra.mmstatistics.datastore.bean.LongTermRecord
import com.talvetra.mmstatistics.datastore.bean.Record

internal suspend fun processRecords(records: ArrayList<StorageResult>) {
    val shortTermRecords = ArrayList<Record>()
    val longTermRecords = ArrayList<LongTermRecord>()
    var hasEmpty = false
    for (record in records) {
        when (record) {
            is StorageResult.ShortTermResult -> shortTermRecords.add(record.record)
            is StorageResult.LongTermResult -> longTermRecords.add(record.record)
            StorageResult.EmptyResult -> hasEmpty = true
        }
    }

    // count covers only records whose id, after insertOrIgnore, passes the validity filter
    // (non-null and not -1).
    var count = 0
    if (shortTermRecords.isNotEmpty()) {
        recordDao.insertOrIgnore(shortTermRecords)
        count += shortTermRecords.asSequence().map(RecordIdMapper).filter(ValidRecordIdFilter).count()
    }
    if (longTermRecords.isNotEmpty()) {
        longTermRecordDao.insertOrIgnore(longTermRecords)
        count += longTermRecords.asSequence().map(LongTermRecordIdMapper).filter(ValidLongTermIdFilter).count()
    }

    // Nothing is notified when no record passed the filter and no upload was requested. Inside
    // this branch count <= 0 only happens with hasEmpty, so the size is 1 exactly when an
    // EmptyResult was seen. Example: 3 stored records and no EmptyResult give batchSize, while one
    // EmptyResult gives 1.
    if (hasEmpty || count > 0) {
        notifyUploadState(if (hasEmpty || count <= 0) 1 else MMStatistics.instance.batchSize)
    }
}
