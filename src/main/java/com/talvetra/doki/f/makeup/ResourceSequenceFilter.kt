/*
 * Turns each resource name of a makeup layer into two pupil colour programs, one for the left eye
 * and one for the right. Both programs load the file at the layer path joined with that name.
 * Programs are added in resource order, left before right. A layer with missing metadata leaves
 * the group empty.
 */
package com.talvetra.doki.f.makeup

import com.talvetra.doki.filter.base.FaceEffectGroup
import com.talvetra.doki.face.filter.PupilColorFilter
import com.talvetra.doki.media.entity.MakeupLayer
import java.io.File

class ResourceSequenceFilter: FaceEffectGroup(){

    override fun applyMakeup(layer: MakeupLayer?) {
        clearPrograms()
        if (layer == null
            || layer?.getMetaData() == null
            || layer?.getMetaData()?.getResourceNames() == null
            || layer?.getMetaData()?.getParameters() == null
        ) return
        val metaData = layer!!.getMetaData()
        // Each name adds two programs, so n resources give 2n programs, and an empty list gives
        // none.
        metaData!!.getResourceNames()!!.forEach{
            val path = layer.getPath()+ File.separator + it
            val frameFilter1 = PupilColorFilter().also {
                it.setLeftEye(true)
                it.setImagePath(path)
            }
            val frameFilter2 = PupilColorFilter().also {
                it.setLeftEye(false)
                it.setImagePath(path)
            }
            addProgram(frameFilter1)
            addProgram(frameFilter2)
        }
    }

}
