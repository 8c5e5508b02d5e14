/*
 * Whitens teeth for every face after the base draw. For each face with landmarks, it compares two
 * landmark distances. Only when the mouth distance exceeds both a sixth of the upper-lip distance
 * and 10, it points the LUT-and-mask program at the input texture, gives it that face and its
 * teeth_whiten level, and initializes it. Asset paths come from setLutAndMask.
 */
package com.talvetra.doki.filter.face

import android.graphics.PointF
import com.talvetra.doki.filter.base.FaceParamsReceiver
import com.talvetra.doki.blend.LutMaskFilter
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.utils.GeometryUtils
import project.android.imageprocessing.j.b_2

class TeethWhitenFilter: b_2(), FaceParamsReceiver {
    private var faceParams: Collection<FaceParameter>? = null
    private val teethWhitenProgram = LutMaskFilter()

    override fun drawSub() {
        super.drawSub()
        whitenTeeth()
    }

    private fun whitenTeeth() {
        if (faceParams.isNullOrEmpty()) return

        for (parameter in faceParams!!) {
            val landmark104 = parameter.landMark104
            if (landmark104 == null || landmark104.isEmpty()) continue
            val startPoint1 = PointF(landmark104[79], landmark104[183])
            val endPoint1 = PointF(landmark104[85], landmark104[189])
            val startPoint2 = PointF(landmark104[90], landmark104[194])
            val endPoint2 = PointF(landmark104[94], landmark104[198])

            // An upperLip of 60 needs a mouthLength above 10, since 60/6 is 10; an upperLip of 120
            // needs more than 20.
            val upperLip = GeometryUtils.instance.distance(startPoint1, endPoint1)
            val mouthLength = GeometryUtils.instance.distance(startPoint2, endPoint2)

            // 张嘴幅度足够时才美白牙齿
            if (!(mouthLength > upperLip / 6.0 && mouthLength > 10)) continue
            teethWhitenProgram.outputTextureId = texture_in
            teethWhitenProgram.setFaceParameter(parameter)
            teethWhitenProgram.setIntensity(parameter.xCameraWarpLevelParams.teeth_whiten)
            // Runs once per qualifying face, each time reconfigured with that face's data.
            teethWhitenProgram.initialize()
        }
    }

    override fun setFaceParameters(faceParameter: Collection<FaceParameter>) {
        faceParams = faceParameter
    }

    fun setLutAndMask(lutPath: String, maskPath: String) {
        teethWhitenProgram.setPaths(lutPath, maskPath)
    }

    override fun destroy() {
        super.destroy()
        // Releases the owned whitening program along with the base filter.
        teethWhitenProgram.destroy()
    }
}
