/*
 * Deletes from both record tables, passing -1 and the last uploaded id stored in record info for
 * that table.
 */
package com.talvetra.mmstatistics.datastore

internal suspend fun cleanAsync() {
    recordDao.delete(-1, recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_ID"))

    longTermRecordDao.delete(-1, recordInfoDao.getLongInfo("KEY_LAST_UPLOAD_LONG_TERM_ID"))
}
