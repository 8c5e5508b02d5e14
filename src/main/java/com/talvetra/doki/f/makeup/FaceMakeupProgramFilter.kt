/*
 * Keeps a drawList of makeup programs built by MakeupProgramFactory from a FaceParameter, and
 * rebuilds it only when the layer ids differ from cachedLayerIds. setFaceParameter rebuilds when
 * needed, passes the parameter to every FaceParamReceiver in the list, then applies the makeup
 * strength. meshFilter and outputTexture are attached to LayerFilterGroup and HighlightPairFilter
 * items only during a rebuild, so values set later reach only programs built afterwards.
 */
package com.talvetra.doki.f.makeup

import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.beauty.MakeupProgramFactory
import com.talvetra.doki.filter.base.AbsBasicProgram
import com.talvetra.doki.filter.base.BasicProgramFilter
import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.l.a_2

class FaceMakeupProgramFilter : BasicProgramFilter(true), FaceDetectFilter, FaceParamReceiver,
    StrengthAdjustable {

    var meshFilter: FaceMaskFilter? = null
    var outputTexture: a_2? = null
    var curveFilter: IntensityCurveProgram? = null

    private var faceParameter: FaceParameter? = null

    var needsRebuild: Boolean = false
    var cachedLayerIds = mutableListOf<String>()

    /**
     * Records the tag of each FaceEffectGroup in drawList. Programs of other types add no id, and
     * every group tag must be non-null.
     */
    private fun cacheLayerIds(fp: FaceParameter) {
        cachedLayerIds.clear()
        drawList.forEach {
            if (it is FaceEffectGroup) {
                cachedLayerIds.add(it.tag!!)
            }
        }
    }

    //判断图层列表是否变化，决定是否需要重新构造渲染Filter
    private fun isLayerListChanged(fp: FaceParameter): Boolean {
        val message =
            "[CXFaceMakeupProgramFilter isChangeMakeupLayer] makeuplayerlist size is ${fp.makeUp.layersList.size} cacheSize ${cachedLayerIds.size}"
        val deleteMakeupLayerList = mutableListOf<MakeupLayer>() //移除的妆造layer列表
        // A count mismatch means a change; for example, 3 layers against 2 cached ids returns
        // true.
        if ((deleteMakeupLayerList.size + fp.makeUp.layersList.size) != cachedLayerIds.size) {
            return true
        }
        // With equal counts, any layer id missing from the cache also means a change.
        if (fp.makeUp.layersList.any { !cachedLayerIds.contains(it.id) }
            || deleteMakeupLayerList.any { !cachedLayerIds.contains(it.id) }) {
            return true
        }
        return false
    }

    private fun rebuildPrograms(fp: FaceParameter) {
        // With no change, the existing drawList and its attached inputs stay in place.
        if (!isLayerListChanged(fp)) return
        clearPrograms()

        //构造初始列表
        val list = MakeupProgramFactory.buildMakeupLayers(fp)

        //设置meshFilter
        list?.forEach {
            if (it is LayerFilterGroup) {
                meshFilter?.let { i -> it.setTextureFilter(i) }
            }
            if (it is HighlightPairFilter) {
                outputTexture?.let { i -> it.attachInputFilter(i) }
            }
        }


        // The cache is refilled right after drawList is replaced, so the next comparison uses the
        // new programs' tags.
        drawList = list as MutableList<AbsBasicProgram>
        cacheLayerIds(fp)

    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter

        rebuildPrograms(faceParameter)

        // Without a drawList, neither the parameter nor the strength is forwarded.
        if (drawList == null) return
        drawList!!.forEach {
            if (it is FaceParamReceiver) {
                it.setFaceParameter(faceParameter)
            }
        }

        setStrength(faceParameter.makeUp.value)
    }

    /**
     * Emptying the cache makes the next setFaceParameter with at least one layer rebuild its
     * programs.
     */
    override fun destroy() {
        super.destroy()
        cachedLayerIds.clear()
        faceParameter = null

    }

    fun getFaceParameter() = faceParameter

    /**
     * Each StrengthAdjustable gets the value scaled by its own factor, which is the group's
     * intensity for a FaceEffectGroup and 1 otherwise; for example, 0.8 with intensity 0.5 gives
     * 0.4.
     */
    override fun setStrength(value: Float) {
        if (drawList == null) return
        drawList!!.forEach {
            if (it is StrengthAdjustable) {
                var itemStrength = 1f
                if (it is FaceEffectGroup) {
                    itemStrength = it.intensity
                }
                it.setStrength(value*itemStrength)
            }
        }
    }

    override fun newTextureReady(texture: Int, source: a_2?, newData: Boolean) {
        super.newTextureReady(texture, source, newData)
    }

    /**
     * Stores the parameter only, with no rebuild, forwarding or strength change.
     */
    fun setFaceParameter2(value: FaceParameter?) {
        this.faceParameter = value
    }

    /**
     * Only programs that are FaceDetectFilter receive the frame result.
     */
    override fun setMMCVInfo(info: FrameResult?) {
        if (drawList == null) return
        drawList!!.forEach {
            if (it is FaceDetectFilter) {
                it.setMMCVInfo(info)
            }
        }
    }

}
