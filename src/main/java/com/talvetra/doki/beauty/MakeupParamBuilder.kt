/*
 * Turns a face's makeup layer list into an ordered list of render surfaces. buildMakeupLayers
 * walks layersList and chooses a filter class from each layer's metaData type. It configures the
 * filter with the layer id as tag, passes the layer through applyMakeup, sets maxValue as
 * intensity, and appends the result.
 */
package com.talvetra.doki.beauty

import com.talvetra.doki.f.makeup.BlendModeLayerLoader
import com.talvetra.doki.f.makeup.FaceMakeupLoader
import com.talvetra.doki.f.makeup.HighlightPairFilter
import com.talvetra.doki.f.makeup.LayerFilterGroup
import com.talvetra.doki.f.makeup.ResourceSequenceFilter
import com.talvetra.doki.filter.base.RenderSurface
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MetaDataConstants

/**
 * 构建美妆链
 */
object MakeupParamBuilder {

    /**
     * 根据美妆图层的类型创建对应的滤镜
     */
    fun buildMakeupLayers(faceParameter: FaceParameter): List<RenderSurface>? {
        val layers = ArrayList<RenderSurface>()
        // Despite the nullable return type, this always returns a list: a missing makeUp, or a
        // null or empty layersList, yields an empty one.
        val makeUp = faceParameter.makeUp ?: return layers
        val layerModels = makeUp.layersList
        if (layerModels?.isNotEmpty() == true) {
            // The output order follows layersList, so a layer earlier in the input produces an
            // earlier surface.
            for (layer in layerModels) {
                val type = layer.metaData?.type
                // Blend and highlight-shadow layers share FaceMakeupLoader, while every other
                // branch maps one type to one class; a layer whose type matches none of these
                // constants adds nothing.
                if (type == MetaDataConstants.TYPE_BLEND ||
                    type == MetaDataConstants.TYPE_FACE_HIGH_LIGHT_SHADOW
                ) {
                    val params = FaceMakeupLoader()
                    params.tag = layer.id
                    params.applyMakeup(layer)
                    params.intensity = layer.maxValue
                    layers.add(params)
                } else if (type == MetaDataConstants.TYPE_LIP_STICK) {
                    val params = LayerFilterGroup()
                    params.tag = layer.id
                    params.applyMakeup(layer)
                    params.intensity = layer.maxValue
                    layers.add(params)
                } else if (type == MetaDataConstants.TYPE_EYES_AREA_BLEND) {
                    val params = BlendModeLayerLoader()
                    params.tag = layer.id
                    params.applyMakeup(layer)
                    params.intensity = layer.maxValue
                    layers.add(params)
                } else if (type == MetaDataConstants.TYPE_PUPIL) {
                    val params = HighlightPairFilter()
                    params.tag = layer.id
                    params.applyMakeup(layer)
                    params.intensity = layer.maxValue
                    layers.add(params)
                } else if (type == MetaDataConstants.TYPE_PUPIL_BLEND) {
                    val params = ResourceSequenceFilter()
                    params.tag = layer.id
                    params.applyMakeup(layer)
                    params.intensity = layer.maxValue
                    layers.add(params)
                }
            }
        }
        return layers
    }

}
