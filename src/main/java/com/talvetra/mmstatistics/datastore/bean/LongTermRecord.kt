package com.talvetra.mmstatistics.datastore.bean

/**
 * One row of the long-term record table (exposure events); content becomes the stored value.
 */
class LongTermRecord(
    override var id: Long? = null,
    var key: String = "",
    content: ByteArray? = null,
    var lastUpdateTime: Long = System.currentTimeMillis(),
    var isUploaded: Boolean = false
) : StoredRecord(content) {
    override val longTerm: Boolean
        get() = true
}
