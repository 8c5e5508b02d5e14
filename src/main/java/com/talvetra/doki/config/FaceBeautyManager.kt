/*
 * Contract for reading, writing and resetting face-beauty values that are keyed by a string id.
 */
package com.talvetra.doki.config

import com.talvetra.doki.media.entity.FaceBeautyParams

interface FaceBeautyManager {
    fun getValue(id: String): Float

    fun reset()

    fun getParams(): FaceBeautyParams

    fun setValue(key: String, value: Float)
}
