package com.talvetra.mmstatistics.datastore.bean

/**
 * One key/value row of the record info table.
 */
class RecordInfo(
    var id: Long? = null,
    var key: String = "",
    var value: String = "",
    var lastUpdateTime: Long = System.currentTimeMillis()
)
