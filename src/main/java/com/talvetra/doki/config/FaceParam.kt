/*
 * Contract for an object that holds one string id and one float value.
 */
package com.talvetra.doki.config

interface FaceParam {
    fun getId(): String

    fun getValue(): Float

    fun setId(id: String)

    fun setValue(value: Float)
}
