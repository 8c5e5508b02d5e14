package com.talvetra.doki.beauty

import com.talvetra.doki.filter.base.RenderSurface
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Builds the programs of a face's makeup layers; the building itself is MakeupParamBuilder's.
 */
object MakeupProgramFactory {
    fun buildMakeupLayers(faceParameter: FaceParameter): List<RenderSurface>? =
        MakeupParamBuilder.buildMakeupLayers(faceParameter)
}
