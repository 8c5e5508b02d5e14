package com.talvetra.mmstatistics.datastore.bean

/**
 * One row of the short-term record table; content becomes the stored value.
 */
class Record(
    override var id: Long? = null,
    var key: String = "",
    content: ByteArray? = null,
    var lastUpdateTime: Long = System.currentTimeMillis(),
    var isUploaded: Boolean = false
) : StoredRecord(content) {
    override val longTerm: Boolean
        get() = false
}
