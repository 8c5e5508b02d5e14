package com.talvetra.mmstatistics.event

/**
 * Info an app provider adds to every event: channel (ext1), app version name (ext2), app version
 * code (ext3) and the require ids of its pages and actions.
 */
class RequireInfoMap {
    var ext1: String? = null
    var ext2: String? = null
    var ext3: Int? = null
    val requireIds = RequireIdRegistry()

    /**
     * Values set in other win; require ids are merged. Returns this for chaining.
     */
    fun merge(other: RequireInfoMap): RequireInfoMap {
        other.ext1?.let { ext1 = it }
        other.ext2?.let { ext2 = it }
        other.ext3?.let { ext3 = it }
        requireIds.merge(other.requireIds)
        return this
    }
}
