/*
 * Builds a three-stage lipstick pipeline from a makeup layer: a resource filter, a lips program
 * and a mask filter, added in that order. Model paths from ResourceExtractor are loaded lazily and
 * shared by the resource and mask stages. The mask type "yc" picks model entry 1 instead of entry
 * 0. The lips program takes its texture from an externally supplied FaceMaskFilter, and the
 * layer's highlight flag switches the lips program on or off.
 */
package com.talvetra.doki.f.makeup

import android.text.TextUtils
import com.talvetra.doki.resource.ResourceExtractor
import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.filter.basic.IntensityInterface
import com.talvetra.doki.filter.base.RenderSurface
import com.talvetra.doki.filter.program.LipsProgram
import com.talvetra.doki.face.filter.LipstickFilter2
import com.talvetra.doki.face.filter.LipstickMaskFilter
import com.talvetra.doki.media.entity.MakeupLayer

open class LayerFilterGroup : FaceEffectGroup() {
    var resourceFilter: RenderSurface? = null
    var lipsProgram: LipsProgram? = null //唇彩滤镜
    private var textureFilter: FaceMaskFilter? = null
    private var highlighted = false
    private var resourceNames: List<String>? = null
    var maskFilter:RenderSurface? = null

    override fun isReady(): Boolean {
        return true
    }


    /**
     * 资源拓展部分
     * */
    private fun createTextureFilter(layer: MakeupLayer): RenderSurface {
        val filter = LipstickMaskFilter()
        filter.setMaskEnabled(true)
        if (resourceNames == null) {
            // Once loaded, the model path list is kept for later layers. A non-empty list needs at
            // least three entries, because index 2 is read below.
            resourceNames = ResourceExtractor.getModelPaths()
        }
        val metaData = layer.getMetaData()!!
        val t1: String
        val t2: String
        val resourcePrams = metaData.getParameters()!!
        val maskType = resourcePrams.getMaskType()
        if (!TextUtils.isEmpty(maskType) && TextUtils.equals(maskType!!.toLowerCase(), "yc")) {
            t1 = if (resourceNames?.isNotEmpty() == true) resourceNames!![1] else ""
        } else {
            t1 = if (resourceNames?.isNotEmpty() == true) resourceNames!![0] else ""
        }
        t2 = if (resourceNames?.isNotEmpty() == true) resourceNames!![2] else ""
        // The second model entry comes first here, and the "yc"-dependent entry comes second.
        filter.setPaths(t2, t1)
        return filter
    }

    /**
     * 唇彩滤镜
     * */
    private fun createLipsProgram(layer: MakeupLayer): RenderSurface {
        val filter = LipsProgram()
        // If setTextureFilter has not been called yet, no texture is set here, and
        // setTextureFilter sets it later.
        textureFilter?.let {
            filter.setTextureId(it.getTextOutID())
        }
        return filter
    }

    /**
     * 口红源滤镜
     * */
    private fun createResourceFilter(layer: MakeupLayer): RenderSurface {
        val filter = LipstickFilter2()
        if (resourceNames == null) {
            resourceNames = ResourceExtractor.getModelPaths()
        }
        val topPath: String
        val bottomPath: String
        val metaData = layer.getMetaData()!!
        // This local list of the layer's own resources shadows the field, so the model paths below
        // are read through this.resourceNames.
        val resourceNames = metaData.getResourceNames()!!
        topPath = layer.getPath() + resourceNames[0]
        var modeStr = ""
        if (resourceNames.size > 1) {
            // The blend mode is the text after the first dot of the second resource name:
            // "soft.png" gives "png", and "a.b.png" gives "b".
            modeStr = resourceNames[1].split(".")[1]
            bottomPath = layer.getPath() + resourceNames[1]
        } else {
            // With a single resource there is no bottom image, and modeStr stays empty.
            bottomPath = ""
        }
        val t1: String
        val resourcePrams = metaData.getParameters()!!
        val maskType = resourcePrams.getMaskType()
        if (!TextUtils.isEmpty(maskType) && TextUtils.equals(maskType!!.toLowerCase(), "yc")) {
            t1 = if (this.resourceNames?.isNotEmpty() == true) this.resourceNames!![1] else ""
        } else {
            t1 = if (this.resourceNames?.isNotEmpty() == true) this.resourceNames!![0] else ""
        }
        filter.setImagePaths(t1, topPath, bottomPath)
        filter.setBlendMode(modeStr)
        return filter
    }

    override fun applyMakeup(layer: MakeupLayer?) {
        clearPrograms()
        val metaData = layer?.getMetaData()
        // Programs have already been cleared, so bad input leaves an empty group with highlighting
        // off.
        if (layer == null || metaData?.getResourceNames() == null || metaData?.getParameters() == null) {
            highlighted = false
            return
        }
        //资源总闸部分
        resourceFilter = createResourceFilter(layer) //源
        lipsProgram = createLipsProgram(layer) as LipsProgram//唇彩
        val resourcePrams = metaData.getParameters()!!
        highlighted = resourcePrams.getHighLighted()
        lipsProgram?.let {
            // Highlighting decides only whether the lips stage is enabled. It is still added to
            // the group either way.
            if (highlighted) it.enable() else it.disable()
        }


        //掩模部分
        maskFilter = createTextureFilter(layer)

        // The order of addProgram sets the stage order: resource, then lips, then mask.
        addProgram(resourceFilter!!)
        addProgram(lipsProgram!!)
        addProgram(maskFilter!!)
    }

    override fun setStrength(strength: Float) {
        super.setStrength(strength)
        if (textureFilter is IntensityInterface) {
            (textureFilter as IntensityInterface).setStrength(strength)
        }
    }

    /**
     * Also updates an already built lips program. A later applyMakeup reads the stored filter in
     * createLipsProgram.
     */
    fun setTextureFilter(filter: FaceMaskFilter) {
        this.textureFilter = filter
        lipsProgram?.setTextureId(filter.getTextOutID())
    }
}
