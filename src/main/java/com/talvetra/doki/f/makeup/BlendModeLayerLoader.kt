/*
 * Builds one FaceBlendFilter per resource name of a makeup layer, giving each filter an image
 * path, a lookup path from ResourceExtractor.getLutPaths and a blend mode. applyMakeup clears the
 * group's earlier effects first, so each call replaces what was there.
 */
package com.talvetra.doki.f.makeup

import android.text.TextUtils
import com.talvetra.doki.resource.ResourceExtractor
import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.face.filter.FaceBlendFilter
import com.talvetra.doki.media.entity.MakeupLayer

class BlendModeLayerLoader : FaceEffectGroup() {

    /**
     * Returns "" when there are no lookup paths. A type equal to "Light" takes the second path,
     * and any other type, null included, takes the first.
     */
    private fun pickBlendMode(type: String?): String {
        val modes = ResourceExtractor.getLutPaths()
        if (modes.isEmpty()) {
            return ""
        }
        return if (TextUtils.equals(type, "Light")) modes[1] else modes[0]
    }

    override fun applyMakeup(layerInfo: MakeupLayer?) {
        clearEffects()
        // Each early return happens after clearEffects, so a layer with no metadata, resource
        // names or parameters leaves the group empty.
        layerInfo?.metaData ?: return
        layerInfo.metaData!!.resourceNames ?: return
        layerInfo.metaData!!.parameters ?: return

        val resources = layerInfo.metaData!!.resourceNames!!

        // One resource uses blendModes[0] with the default lookup. With several resources,
        // blendParameters and blendModes are read at the resource's index, so both lists need at
        // least as many entries as resourceNames.
        if (resources.size == 1) {
            //单一模式
            if (layerInfo.metaData?.parameters?.blendModes?.size!! > 0) {
                val filter = FaceBlendFilter()
                // The path is plain concatenation, and no separator is added between
                // layerInfo.path and the name.
                val path = layerInfo.path + resources[0]
                val blendMode = layerInfo.metaData!!.parameters!!.blendModes!![0]!!
                filter.setEyeAreaPath(path)
                filter.setLookupPath(pickBlendMode(null))
                filter.blendMode = blendMode
                addEffect(filter)
            }
        }else{
            resources.forEachIndexed { index, s ->
                val filter = FaceBlendFilter()
                val path = layerInfo.path + s
                val lookupPath = pickBlendMode(layerInfo.metaData!!.parameters!!.blendParameters!![index].type)
                val blendMode = layerInfo.metaData!!.parameters!!.blendModes!![index]
                filter.setEyeAreaPath(path)
                filter.setLookupPath(lookupPath)
                filter.blendMode = blendMode
                addEffect(filter)
            }

        }
    }


}
