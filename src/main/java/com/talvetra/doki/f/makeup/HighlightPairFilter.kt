/*
 * Builds a pair of eye blend programs, one per eye, from a makeup layer. Both programs load the
 * same image and read the texture output of an attached input filter. The input filter can be
 * attached before or after applyMakeup, since both paths hand its textOutID to whichever eye
 * filters exist. Strength changes are passed on to the input filter when it supports them.
 */
package com.talvetra.doki.f.makeup

import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.filter.basic.IntensityInterface
import com.talvetra.doki.face.filter.EyeBlendFilter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.l.a_2

class HighlightPairFilter : FaceEffectGroup() {

    var leftEyeFilter: EyeBlendFilter? = null // 高光组件
    var rightEyeFilter: EyeBlendFilter? = null

    var inputFilter: a_2? = null

    override fun applyMakeup(layer: MakeupLayer?) {
        // Old programs are removed first, so a layer with missing metadata leaves the group with
        // no programs.
        clearPrograms()
        if (layer == null
            || layer?.getMetaData() == null
            || layer?.getMetaData()?.getResourceNames() == null
            || layer?.getMetaData()?.getParameters() == null
        ) return
        val path: String
        val metaData = layer!!.getMetaData()

        // The layer path and the first resource name are joined with no separator between them.
        path = layer.getPath() + metaData!!.getResourceNames()!![0]


        leftEyeFilter = EyeBlendFilter().also {
            it.setLeftEye(true)
        }
        rightEyeFilter = EyeBlendFilter().also {
            it.setLeftEye(false)
        }
        leftEyeFilter!!.setImagePath(path)
        rightEyeFilter!!.setImagePath(path)

        // The input filter may not be attached yet, in which case attachInputFilter supplies the
        // texture id later.
        leftEyeFilter!!.setExternalTextureId(inputFilter?.textOutID)
        rightEyeFilter!!.setExternalTextureId(inputFilter?.textOutID)
        //上面创建并初始化了
        //下面要添加进来
        addProgram(leftEyeFilter!!)
        addProgram(rightEyeFilter!!)
    }

    override fun setStrength(strength: Float) {
        super.setStrength(strength)
        if (inputFilter is IntensityInterface) {
            (inputFilter as IntensityInterface).setStrength(strength)
        }
    }

    /**
     * Updates eye filters built by an earlier applyMakeup. Filters built later pick up the id in
     * applyMakeup instead.
     */
    fun attachInputFilter(filter: a_2) {
        inputFilter = filter
        leftEyeFilter?.setExternalTextureId(filter.textOutID)
        rightEyeFilter?.setExternalTextureId(filter.textOutID)
    }

}
