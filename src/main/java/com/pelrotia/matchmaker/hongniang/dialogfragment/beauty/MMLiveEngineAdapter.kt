/*
 * Implements BeautyListener by forwarding each beauty, filter, adjustment and makeup call to a
 * replaceable MMLiveEngine, which can be swapped with setEngine or dropped with clearEngine at any
 * time.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty

import com.talvetra.momomediaext.MMLiveEngine
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyFilterManager

/**
 * [BeautyListener] 的 [MMLiveEngine] 适配器
 */
class MMLiveEngineAdapter(private var engine: MMLiveEngine?) : BeautyListener {


    /**
     * Each forwarding call goes through a null-safe engine reference, so it does nothing while no
     * engine is set.
     */
    override fun applyBeauty(id: String?, key: String?, value: Float): Boolean {
        engine?.e2(id, key, value)
        return false
    }

    override fun hasValue(id: String?, key: String?): Boolean {
        engine?.v0(id, key)
        return false
    }

    override fun applyFilter(id: String?, key: String?, value: Float): Boolean {
        engine?.f2(id, key, value)
        return false
    }

    override fun applyAdjust(id: String?, key: String?, value: Float): Boolean {
        engine?.c2(id, key, value)
        return false
    }

    override fun removeMakeup(key: String?): Boolean {
        engine?.u0(key)
        return false
    }

    override fun setEnabled(enable: Boolean) {
        engine?.z(enable)
    }

    override fun setIntensity(value: Float) {
        engine?.f1(value)
    }

    override fun selectFilter(path: String?) {
        // The incoming value is used as a key into BeautyFilterManager.filterPathMap, so the
        // engine receives the mapped file path rather than the value passed in.
        val filePath = BeautyFilterManager.filterPathMap[path]
        engine?.F0(filePath)
    }

    fun getEngine(): MMLiveEngine? {
        return engine
    }

    /**
     * After this, every listener call is a no-op until setEngine supplies a new engine.
     */
    fun clearEngine() {
        this.engine = null
    }

    fun setEngine(engine: MMLiveEngine?) {
        this.engine = engine
    }
}
