/*
 * Holds beauty settings and a filter and serializes each to JSON with a shared Gson instance; a
 * null field is passed to Gson as an empty string.
 */
package com.pelrotia.matchmaker.bean

import com.pelrotia.matchmaker.util.GsonHolder

data class BeautyEffectBean(

    var beauty: MutableList<BeautyUpdateEntity>?,
    var filter: BeautyUpdateEntity?
) {


    fun getBeautyString(): String {
        return GsonHolder.gson.toJson(beauty ?: "")
    }

    fun getFilterString(): String {
        return GsonHolder.gson.toJson(filter ?: "")
    }
}
