/*
 * Holds a mutable face parameter as an id string and a float value, which start as an empty id and
 * 0.6.
 */
package com.talvetra.doki.config

class DokiSettingsImpl : FaceParam {

    private var mId: String = ""
    private var mValue: Float =0.6f


    override fun setId(mode: String) {
        mId = mode
    }

    override fun setValue(value: Float) {
        mValue = value
    }

    override fun getId(): String {
        return mId
    }

    override fun getValue(): Float {
        return mValue
    }

}
