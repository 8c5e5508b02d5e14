/*
 * Keeps beauty settings in a SparseArray of entity lists keyed by an integer type, and serialises
 * them to JSON. A list is created on its first write. Entries are matched by id and key, except in
 * setEntityValue for type 1, where only the key is matched, so a new id replaces the old one in
 * place. toJson combines the type 0 list with the enabled type 3 entries. beautyToJson and
 * filterToJson each emit one part alone and return an empty string when there is nothing to write.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine

import android.text.TextUtils
import android.util.SparseArray

import com.pelrotia.matchmaker.bean.BeautyUpdateEntity

import org.json.JSONArray
import org.json.JSONObject

object BeautyUpdateStore {

    fun setEntityValue(map: SparseArray<ArrayList<BeautyUpdateEntity>?>, type: Int, id: String, key: String, value: Float) {
        // For type 1, matching ignores the id: writing id B under key k after id A updates that
        // entry to B instead of adding a second one.
        if (type == 1) {
            updateOrAddEntity(map, 1, id, key, value)
        } else {
            upsertEntity(map, type, id, key, value)
        }
    }

    fun enableEntity(map: SparseArray<ArrayList<BeautyUpdateEntity>?>, type: Int, id: String, key: String) {
        // If the type has no list, or no id/key pair matches, nothing changes. Only the first
        // match is enabled.
        val list = map.get(type) ?: return
        list.find { TextUtils.equals(id, it.id) && TextUtils.equals(key, it.key) }?.run {
            enable = true
        }
    }

    fun upsertEntity(
        map: SparseArray<ArrayList<BeautyUpdateEntity>?>,
        type: Int,
        id: String,
        key: String,
        value: Float,
        filterKey: String? = null,
        filterValue: Float = -1f,
    ) {
        var updateEntities = map[type]
        if (updateEntities == null) {
            updateEntities = ArrayList()
            map.put(type, updateEntities)
        }
        // An unmatched id/key pair appends a new entity, so later writes for the same pair update
        // it in place.
        val entity =
            updateEntities.firstOrNull { TextUtils.equals(id, it.id) && TextUtils.equals(key, it.key) }
                ?: BeautyUpdateEntity().also {
                    it.id = id
                    it.key = key
                    updateEntities.add(it)
                }

        entity.value = value
        // filterKey and filterValue are written only when they are given. A null key, or a value
        // of 0 or less (the default is -1), keeps the stored one.
        filterKey?.run {
            entity.filterKey = filterKey
        }
        if (filterValue > 0) {
            entity.filterValue = filterValue
        }
    }

    // 按 key 查找, 找到后更新 id 和 value
    private fun updateOrAddEntity(map: SparseArray<ArrayList<BeautyUpdateEntity>?>, type: Int, id: String, key: String, value: Float) {

        var entities = map[type]
        if (entities == null) {
            entities = ArrayList()
            map.put(type, entities)
        }

        val entity = entities.firstOrNull { TextUtils.equals(key, it.key) } ?: BeautyUpdateEntity().also {
            it.key = key
            entities.add(it)
        }
        entity.id = id
        entity.value = value
    }

    /**
     * 将设置数据转为 json
     *
     * 结构简易图如下
     * {
     *    "beauty": [{
     *        "id": "xxx",
     *        "key": "xxx",
     *        "value": 0.5
     *    }],
     *     "filter": {
     *         "id": "xxx",
     *         "key": "xxx",
     *         "value": 0.5
     *     }
     * }
     */
    fun toJson(map: SparseArray<ArrayList<BeautyUpdateEntity>?>): String {
        val rootJsonObject = JSONObject()

        // All type 0 entries are written in list order. A missing list gives an empty array.
        val beautyItems = map[0]
        val beautyArrayObject = JSONArray()
        beautyItems?.forEach {
            val itemObject = JSONObject().apply {
                put("id", it.id)
                put("key", it.key)
                put("value", it.value)
            }
            beautyArrayObject.put(itemObject)
        }
        rootJsonObject.put("beauty", beautyArrayObject)

        val filterItems = map[3]
        val filterObject = JSONObject()
        // Enabled entries all write into the same object, so if several are enabled, the last
        // one's fields win. If none is enabled, filter is an empty object.
        filterItems?.forEach {
            if (it.enable == true) {
                filterObject.put("id", it.id)
                filterObject.put("key", it.key)
                filterObject.put("value", it.value)
            }
        }
        rootJsonObject.put("filter", filterObject)

        return rootJsonObject.toString()
    }

    fun beautyToJson(map: SparseArray<ArrayList<BeautyUpdateEntity>?>): String {
        val beautyArrayObject = JSONArray()
        val beautyItems = map[0]
        beautyItems?.forEach {
            val itemObject = JSONObject().apply {
                put("id", it.id)
                put("key", it.key)
                put("value", it.value)
            }
            beautyArrayObject.put(itemObject)
        }
        // An empty array yields an empty string, not "[]".
        return if (beautyArrayObject.length() > 0) beautyArrayObject.toString() else ""
    }

    fun filterToJson(map: SparseArray<ArrayList<BeautyUpdateEntity>?>): String {
        val filterObject = JSONObject()
        val filterItems = map[3]
        filterItems?.forEach {
            if (it.enable == true) {
                filterObject.put("id", it.id)
                filterObject.put("key", it.key)
                filterObject.put("value", it.value)
            }
        }
        return if (filterObject.length() > 0) filterObject.toString() else ""
    }
}
