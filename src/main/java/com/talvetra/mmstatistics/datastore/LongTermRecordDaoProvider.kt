/*
 * Lazily creates one LongTermRecordDao over the shared database on first use.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.LongTermRecordDao

internal val longTermRecordDao by lazy {
    LongTermRecordDao(database)
}
