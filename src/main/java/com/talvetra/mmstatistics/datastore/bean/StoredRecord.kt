package com.talvetra.mmstatistics.datastore.bean

import com.talvetra.mts.datatransfer.protobuf.GenericEvent

/**
 * A stored event row of either table; the value holds the encoded GenericEvent.
 */
abstract class StoredRecord(content: ByteArray?) {
    abstract var id: Long?
    abstract val longTerm: Boolean
    var value: ByteArray? = content

    /** Decodes the stored value; null when it is missing or unreadable. */
    fun toGenericEvent(): GenericEvent? = value?.let {
        try {
            GenericEvent.parseFrom(it)
        } catch (e: Exception) {
            null
        }
    }
}
