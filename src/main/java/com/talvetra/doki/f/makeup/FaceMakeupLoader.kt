/*
 * Replaces its effects with one BlendModeFilter per resource name of a makeup layer. The
 * lowercased landmarksType picks the triangulation: LANDMARK_TYPE_FACE uses the TYPE_137 indexes
 * with the 137 mode, and any other value uses TYPE_104 with the 104 mode. Every filter then gets
 * the layer's blend mode, its landmark type string and its image path.
 */
package com.talvetra.doki.f.makeup

import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.blend.BlendModeFilter
import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.media.entity.MakeupLayer
import com.talvetra.doki.media.entity.MetaDataConstants
import java.util.Locale

open class FaceMakeupLoader : FaceEffectGroup() {

    override fun applyMakeup(layerInfo: MakeupLayer?) {
        clearEffects()
        // A null layer or null metadata leaves the group empty, because clearEffects has already
        // run.
        if (layerInfo != null) {
            val metaData = layerInfo.metaData
            if (metaData != null) {
                // A null list returns at once. An empty list adds no filters and never reads
                // parameters.
                val resourceNames = metaData.resourceNames ?: return
                for (resourceName in resourceNames) {
                    // parameters and landmarksType must be non-null once any resource exists.
                    // Lowercasing uses the default locale.
                    val filter = when (metaData.parameters!!.landmarksType!!.lowercase(Locale.getDefault())) {
                        MetaDataConstants.LANDMARK_TYPE_FACE -> {
                            BlendModeFilter(
                                FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.indexes!!,
                                BlendModeFilter.LANDMARK_MODES.landmark137Mode()
                            )
                        }
                        else -> {
                            // 其他类型使用默认的三角剖分
                            BlendModeFilter(
                                FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_104)!!.indexes!!,
                                BlendModeFilter.LANDMARK_MODES.landmark104Mode()
                            )
                        }
                    }
                    filter.setBlendType(metaData.parameters!!.blendMode!!)
                    // The original string, not the lowercased one, is passed to the filter.
                    filter.setLandmarkType(metaData.parameters!!.landmarksType!!)
                    filter.setImagePath(layerInfo.path + resourceName)
                    addEffect(filter)
                }
            }
        }
    }

}
