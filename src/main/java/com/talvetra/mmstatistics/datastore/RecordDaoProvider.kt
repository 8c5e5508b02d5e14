/*
 * Lazily creates one RecordDao over the shared database on first use.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.RecordDao

internal val recordDao by lazy {
    RecordDao(database)
}
