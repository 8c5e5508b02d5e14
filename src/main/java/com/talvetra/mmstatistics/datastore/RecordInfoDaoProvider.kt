/*
 * Lazily creates one RecordInfoDao over the shared database on first use.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.RecordInfoDao

internal val recordInfoDao by lazy {
    RecordInfoDao(database)
}
