/*
 * Maps a short-term record to its nullable id, which processRecords uses to count stored rows.
 */
package com.talvetra.mmstatistics.datastore

import com.talvetra.mmstatistics.datastore.bean.Record

internal val RecordIdMapper: (Record) -> Long? = { it.id }
