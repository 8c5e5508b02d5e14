/*
 * Maps a long-term record to its nullable id, which processRecords uses to count stored rows.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.LongTermRecord

internal val LongTermRecordIdMapper: (LongTermRecord) -> Long? = { it.id }
