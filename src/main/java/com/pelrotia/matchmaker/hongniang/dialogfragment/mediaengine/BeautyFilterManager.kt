/*
 * Holds one process-wide beauty and filter setup and pushes it to a room handler or a live engine.
 * The setup starts from a built-in list of face sliders and filter presets. applySavedConfig
 * overwrites slider values and the selected filter from JSON strings, and restoreFromPreferences
 * feeds it the two strings stored under BEAUTY_KEY and FILTER_KEY. applyToRoom and
 * applyToLiveEngine send each slider as an (id, key, value) triple and turn the selected filter's
 * name into a file path and a strength. Everything mutates defaultByteDanceEntity in place, so
 * restoring must run before applying for saved values to reach the engine, and edits made through
 * defaultEntity appear on the next apply.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine

import android.content.Context
import android.text.TextUtils

import com.talvetra.baseroom.RoomHandler
import com.talvetra.momomediaext.MMLiveEngine
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil
import com.pelrotia.matchmaker.util.storage.EngineFilterDir

import org.json.JSONArray
import org.json.JSONObject

/**
 * Being a Kotlin object, there is a single instance, so the entity, makeupStyle and the maps are
 * shared by all callers for the life of the process.
 */
object BeautyFilterManager {
    /** 保存设置的值 */
    const val BEAUTY_KEY = "MEDIA_ENGINE_BEAUTY"
    /**
     * restoreFromPreferences reads both keys and hands them to applySavedConfig. That method
     * expects BEAUTY_KEY to hold a JSON array of objects with id, key and value, and FILTER_KEY to
     * hold one JSON object with id and key.
     */
    const val FILTER_KEY = "MEDIA_ENGINE_FILTER"

    // 美颜 滤镜 整体设置
    val defaultByteDanceEntity = ByteDanceEntity().apply {
        // Slider entries are told apart by the pair of id and key, not by id alone. Several
        // entries share an id such as Beauty_beautyLive or Reshape_ReshapeLive and differ only in
        // key.
        this.beauty = listOf(
            ByteDanceEntity.Beauty().apply {
                name = "磨皮"
                id = "Beauty_beautyLive"
                key = "smooth"
                defaultValue = 0.5f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/E3/B0/E3B07780-F906-C7AD-253E-5B3E06A5209720220328_L.png"
                // value is the live setting that applySavedConfig overwrites and both apply
                // methods send. defaultValue is stored next to it on the same entry.
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "美白"
                id = "Beauty_beautyLive"
                key = "whiten"
                defaultValue = 0.0f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/E4/01/E401A3C5-FF8A-2FAB-86AA-F91ED88A0E2B20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "锐化"
                id = "Beauty_beautyLive"
                key = "sharp"
                defaultValue = 0.3f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/C1/53/C15388E4-909F-131D-992F-D5E41F2A404720220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "瘦脸"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Overall"
                defaultValue = 0.35f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/C1/53/C15388E4-909F-131D-992F-D5E41F2A404720220329_L.png"
                value = 0.3f
            },
            ByteDanceEntity.Beauty().apply {
                name = "窄脸"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_CutFace"
                defaultValue = 0.0f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/BF/DB/BFDB2C6F-F3F7-E630-BD1F-F33B73DDACAE20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "小脸"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Face"
                defaultValue = 0.0f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://s.cdn.example/w/u/others/2021/01/30/1612014596144-Internal_Deform_Face.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "大眼"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Eye"
                defaultValue = 0.35f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/AE/39/AE39CEB3-1DA3-8DBA-D965-189A2FC3EDD620220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "瘦颧骨"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Zoom_Cheekbone"
                defaultValue = 0.2f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/AD/3D/AD3DA4ED-3D64-8385-04C9-6A7FF923274020220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "下颌骨"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Zoom_Jawbone"
                defaultValue = 0.35f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/8F/FD/8FFDD07C-2722-7295-C400-50991B5D812F20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                // From here through 嘴形 the range is -0.5 to 0.5 around zero, so negative values
                // are valid for these five sliders. The other entries run from 0 to 1.
                name = "瘦鼻"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Nose"
                defaultValue = 0.2f
                min = -0.5f
                max = 0.5f
                icon =
                    "https://img.cdn.example/live/8F/FD/8FFDD07C-2722-7295-C400-50991B5D812F20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "长鼻"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_MovNose"
                defaultValue = 0.0f
                min = -0.5f
                max = 0.5f
                icon =
                    "https://img.cdn.example/live/7F/CF/7FCFAA03-F203-10A0-4F42-2E08976D9A4320220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "下巴"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Chin"
                defaultValue = 0.0f
                min = -0.5f
                max = 0.5f
                icon =
                    "https://img.cdn.example/live/7D/6E/7D6E5512-5269-34B5-11C4-7D482E56629720220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "额头"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_Forehead"
                defaultValue = 0.0f
                min = -0.5f
                max = 0.5f
                icon =
                    "https://img.cdn.example/live/70/A4/70A4EC52-18D5-E670-718D-F4CA729172E320220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "嘴形"
                id = "Reshape_ReshapeLive"
                key = "Internal_Deform_ZoomMouth"
                defaultValue = 0.15f
                min = -0.5f
                max = 0.5f
                icon =
                    "https://img.cdn.example/live/BF/44/BF44FA20-5795-5395-CF36-0447A851B5FE20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "黑眼圈"
                // The last two entries use a third id group, Reshape_beauty4Items. They are still
                // sent through the same (id, key, value) path as the rest.
                id = "Reshape_beauty4Items"
                key = "BEF_BEAUTY_REMOVE_POUCH"
                defaultValue = 0.0f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/1B/6D/1B6D3A03-F3E9-632E-7B02-419CCABEA50D20220329_L.png"
                value = defaultValue
            },
            ByteDanceEntity.Beauty().apply {
                name = "法令纹"
                id = "Reshape_beauty4Items"
                key = "BEF_BEAUTY_SMILES_FOLDS"
                defaultValue = 0.0f
                min = 0.0f
                max = 1.0f
                icon =
                    "https://img.cdn.example/live/68/1C/681C55BA-F0E5-4812-CA40-53EE0F60BBDA20220329_L.png"
                value = defaultValue
            }
        )
        // filter.name is what selects the active filter: both apply methods look it up in
        // filterPathMap and match it against list entry names. The id and key fields are only used
        // by applySavedConfig to find that name.
        filter = ByteDanceEntity.Filter().apply {
            this.name = "原画"
            this.id = "ML_origin"
            this.key = ""
            this.list = listOf(
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "原画"
                    this.id = "ML_origin"
                    this.key = ""
                    // 原画 starts at strength 0, and the other presets start at 0.7. Whichever list
                    // entry's name equals filter.name supplies the strength sent to the engine.
                    this.defaultValue = 0.0f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077734-ml_pr_yh.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "自然清新"
                    this.id = "ML_zrqx"
                    this.key = "zrqx"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077764-ml_pr_zrqx.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "奈良的鹿"
                    this.id = "ML_nldl"
                    this.key = "nldl"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077378-ml_pr_nldl.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "冰蓝诱惑"
                    this.id = "ML_blyh"
                    this.key = "blyh"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077191-ml_pr_blyh.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "春日的风"
                    this.id = "ML_crdf"
                    this.key = "crdf"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077191-ml_pr_crdf.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "自然明亮"
                    this.id = "ML_zrml"
                    this.key = "zrml"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077707-ml_pr_zrml.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "清晨的雨"
                    this.id = "ML_qcdy"
                    this.key = "qcdy"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077553-ml_pr_qcdy.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "怦然心动"
                    this.id = "ML_prxd"
                    this.key = "prxd"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077130-ml_pr_prxd.png"
                    this.value = defaultValue
                },
                ByteDanceEntity.Filter.FilterEntity().apply {
                    this.name = "甜美可人"
                    this.id = "ML_tmkr"
                    this.key = "tmkr"
                    this.defaultValue = 0.7f
                    this.icon = "https://s.cdn.example/w/u/others/2021/01/27/1611752077016-ml_pr_tmkr.png"
                    this.value = defaultValue
                }
            )
        }
    }

    /** The shared configuration the beauty adjust dialog reads and edits. */
    val defaultEntity: ByteDanceEntity
        get() = defaultByteDanceEntity

    /**
     *  滤镜名称到资源路径的映射
     */
    val  filterPathMap = hashMapOf<String, String>(
        "原画" to "",
        "自然清新" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/zrqx.png",
        "奈良的鹿" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/nldl.png",
        "冰蓝诱惑" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/blyh.png",
        "春日的风" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/crdf.png",
        "自然明亮" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/zrml.png",
        "清晨的雨" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/qcdy.png",
        "怦然心动" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/prxd.png",
        "甜美可人" to "${EngineFilterDir.getDir().absolutePath}/engineFilters/tmkr.png",
    )

    /**
     * 默认美妆
     */
    var makeupStyle = ""

    /**
     * TextUtils.equals compares by content and accepts nulls. Here both the empty string and the
     * MakeupStyle_None sentinel, which makeupKeyMap also maps to itself, count as no makeup.
     */
    private fun isNoMakeupStyle(style: String?): Boolean {
        return TextUtils.equals(style, "") || TextUtils.equals(style, "MakeupStyle_None")
    }

    /**
     * Returns true for any makeupStyle other than those two values; for example, a style named
     * MakeupStyle_X gives true.
     */
    fun hasMakeupStyle(): Boolean {
        return !isNoMakeupStyle(makeupStyle)
    }

    /**
     * 美妆映射关系
     */
    val makeupKeyMap = hashMapOf(
        "Internal_Makeup_Lips" to "makeup_lips",
        "Internal_Makeup_Blusher" to "makeup_blush",
        "Internal_Makeup_Pupil" to "makeup_pupil",
        "Internal_Makeup_Eye" to "makeup_eyes",
        "Internal_Makeup_Brow" to "makeup_eyebrow",
        "Internal_Makeup_Facial" to "makeup_facial",
        "Makeup_ALL" to "makeup_all",
        "Filter_ALL" to "makeup_lut",
        "MakeupStyle_None" to "MakeupStyle_None"
    )

    /**
     * 美颜效果映射关系
     */
    val beautyKeyMap = hashMapOf(
        "smooth" to "skin_smooth",
        "Internal_Deform_Overall" to "thin_face",
        "Internal_Deform_Eye" to "big_eye",
        "Internal_Deform_Face" to "jaw_shape",
        "sharp" to "skin_sharpen",
        "whiten" to "skin_whitening",
        "Internal_Deform_CutFace" to "face_width",
        "Internal_Deform_Zoom_Cheekbone" to "cheekbone_width",
        "Internal_Deform_Zoom_Jawbone" to "jaw_width",
        "Internal_Deform_Nose" to "nose_width",
        "Internal_Deform_MovNose" to "nose_lift",
        "Internal_Deform_ZoomMouth" to "mouth_size",
        "Internal_Deform_Chin" to "chin_length",
        "Internal_Deform_Forehead" to "forehead",
        "BEF_BEAUTY_REMOVE_POUCH" to "remove_pouch",
        "BEF_BEAUTY_SMILES_FOLDS" to "remove_nasolabial_floads"
    )

    /**
     * Either argument may be null or empty, which skips that half. The whole body sits in one try
     * that swallows every Throwable, so bad JSON, a missing field or a non-object element stops
     * processing at that point but keeps updates already made. For example, if element 2 lacks
     * value, elements 0 and 1 are applied and the filter string is never read.
     */
    fun applySavedConfig(beautyStr: String?, filterStr: String?) {
        try {
            val hasBeauty = !beautyStr.isNullOrEmpty()
            if (hasBeauty) {
                /** 更新老的美颜值 */
                val jsonArray = JSONArray(beautyStr)
                if (jsonArray.length() > 0) {
                    val len = jsonArray.length().toInt()
                    for (i in 0 until len) {
                        // A non-object element throws ClassCastException here, which ends the loop
                        // through the catch below.
                        val item = jsonArray.get(i) as JSONObject
                        // item.get returns the raw JSON value, so a numeric id or key never equals
                        // the String field and that item is skipped. An item with no matching
                        // slider is ignored. If the same id and key pair appears twice, the later
                        // item wins.
                        val ev = defaultByteDanceEntity.beauty.find {
                                it.id == item.get("id") && it.key == item.get(
                                    "key"
                                )
                            }
                            // getDouble also accepts numeric strings, and the result is stored
                            // without clamping to min or max. For example,
                            // {"id":"Beauty_beautyLive","key":"smooth","value":0.8} sets the 磨皮
                            // slider to 0.8.
                            ev?.value = item.getDouble("value").toFloat()
                    }
                }
            }
            if (!filterStr.isNullOrEmpty()) {
                /** 更新老的滤镜值 */
                val item = JSONObject(filterStr)
                // getString throws if id or key is missing, which leaves the current filter
                // selection unchanged.
                val id = item.getString("id")
                val key = item.getString("key")
                // id and key are stored even when no list entry matches. In that case name becomes
                // the empty string, which is neither a filterPathMap key nor a list entry name, so
                // both apply methods send a null path and strength 0f.
                defaultByteDanceEntity.filter.id = id
                defaultByteDanceEntity.filter.key = key
                // The name is looked up by id and key. For example, {"id":"ML_nldl","key":"nldl"}
                // sets name to 奈良的鹿, which filterPathMap turns into the engineFilters/nldl.png
                // path under EngineFilterDir.
                defaultByteDanceEntity.filter.name = defaultByteDanceEntity.filter.list.find {
                    it.id == id && it.key == key
                }?.name ?: ""
            }
        } catch (t: Throwable){}
    }

    /**
     * 读取存储的美颜和滤镜配置
     */
    fun restoreFromPreferences(context: Context) {
        // getAdString gets an empty default, so a missing preference arrives as empty.
        // applySavedConfig then skips that half and keeps the built-in values.
        applySavedConfig(
            SharedPreferencesUtil.getAdString(context, BEAUTY_KEY, ""),
            SharedPreferencesUtil.getAdString(context, FILTER_KEY, "")
        )
    }

    /**
     * 将当前美颜和滤镜应用到房间
     */
    fun applyToRoom(roomHandler: RoomHandler?) {
        //设置美颜效果
        this.defaultByteDanceEntity.beauty.forEach {
            // Every entry in the current beauty list is sent through setStreamVolume as an (id,
            // key, value) triple. With a null roomHandler the ?. operator skips each call, so
            // nothing is applied.
            roomHandler?.setStreamVolume(it.id, it.key, it.value)
        }
        //设置滤镜
        roomHandler?.setRemoteVolume(
            filterPathMap[defaultByteDanceEntity.filter.name],
            defaultByteDanceEntity.filter.list.find {
                // The strength comes from the list entry whose name equals filter.name and falls
                // back to 0f when none matches. With the default 原画 selection, the path sent is
                // the empty string and the strength is 0.
                it.name == defaultByteDanceEntity.filter.name
            }?.value ?: 0f
        )
    }

    /**
     * 将当前美颜和滤镜应用到直播引擎
     */
    fun applyToLiveEngine(mmLiveEngine: MMLiveEngine?) {
        //设置美颜效果
        defaultByteDanceEntity.beauty.forEach {
            // c2 receives the same per-slider (id, key, value) triple that applyToRoom sends. A
            // null engine skips every call in this method.
            mmLiveEngine?.c2(it.id, it.key, it.value)
        }

        // This holds the resolved file path, not the display name. It is null when filter.name is
        // not a filterPathMap key.
        val filterName = filterPathMap[defaultByteDanceEntity.filter.name]
        // The path goes to F0 first, and the strength goes to f1 on the next call.
        mmLiveEngine?.F0(filterName)
        // The strength is looked up the same way as in applyToRoom: it comes from the list entry
        // named by filter.name, or 0f if none matches.
        mmLiveEngine?.f1(
            defaultByteDanceEntity.filter.list.find {
                it.name == defaultByteDanceEntity.filter.name
            }?.value ?: 0f
        )
    }
}
