/*
 * Enlarges eyes by drawing one shared eye program once per detected face. Faces arrive as a whole
 * collection or one at a time, and prepareDrawList queues the eye program once per face.
 * configureProgram, given an index, derives eye centers, radius, scale and roll from that face's
 * landmarks and pose and writes them into the eye program. Nothing is drawn when skipFaces is set
 * or there are no faces, and configuring needs a result from setMMCVInfo.
 */
package com.talvetra.doki.filter.face

import android.graphics.PointF
import android.opengl.GLES20
import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.filter.base.BasicProgramFilter
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.FaceParamsReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.RenderSurface
import com.talvetra.doki.blend.EyeEnlargeFilter
import com.talvetra.doki.media.entity.FaceParameter
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.min

class FaceWarpProgram : BasicProgramFilter(), FaceDetectFilter, FaceParamsReceiver, FaceParamReceiver {
    val eyesProgram: EyeEnlargeFilter by lazy { EyeEnlargeFilter() }

    private var faceParams: Collection<FaceParameter>? = null
    var cvInfo: FrameResult? = null
    var eyeWidth = 0f
    var eyeHeight = 0f
    var eyeSize = 0f
    var roll = 0f
    var eyeHeightLevel = 0f
    val leftEyeStart = PointF(0f, 0f)
    val leftEyeEnd = PointF(0f, 0f)
    val rightEyeStart = PointF(0f, 0f)
    val rightEyeEnd = PointF(0f, 0f)
    var leftEyeCenter = FloatArray(2)
    var rightEyeCenter = FloatArray(2)
    var skipFaces: Boolean = false

    init {
        eyesProgram.drawMode = GLES20.GL_TRIANGLES
        addProgram(eyesProgram)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        // Appends instead of replacing, so each call adds one more face and one more draw.
        if (faceParams == null) faceParams = ArrayList()
        (faceParams as MutableCollection<FaceParameter>).add(faceParameter)
    }

    override fun prepareDrawList(drawlist: MutableList<RenderSurface>) {
        super.prepareDrawList(drawlist)
        // Drops whatever the base added, so the list holds only the eye program, once per face;
        // two faces give two entries.
        drawlist.clear()
        val size: Int = faceParams!!.size
        for (i in 0 until size) drawlist.add(eyesProgram)
    }

    override fun setFaceParameters(faceParameter: Collection<FaceParameter>) {
        faceParams = faceParameter
    }

    override fun shouldDraw(): Boolean = !skipFaces && !faceParams.isNullOrEmpty()

    override fun destroy() {
        super.destroy()
        cvInfo = null
    }

    override fun configureProgram(program: GlProgram, index: Int) {
        // The index picks the face in the collection's iteration order, matching its slot in the
        // draw list.
        val parameter: FaceParameter = faceParams!!.elementAt(index)!!
        val array = parameter.faceArray
        if (array == null || array.isEmpty()) return
        val landmark104 = parameter.landMark104
        if (landmark104 == null || landmark104.isEmpty()) return
        // Returning early leaves the eye program with the previous face's settings.
        if (cvInfo == null) return

        // Each y index is its x index plus 104, for example 39 and 143.
        leftEyeStart.x = landmark104[39]
        leftEyeStart.y = landmark104[143]
        leftEyeEnd.x = landmark104[45]
        leftEyeEnd.y = landmark104[149]
        leftEyeCenter[0] = (leftEyeStart.x + leftEyeEnd.x) / 2
        // Subtracting from height flips the vertical axis: a height of 1280 and a mean y of 400
        // give 880.
        leftEyeCenter[1] = height - ((leftEyeStart.y + leftEyeEnd.y) / 2f)

        rightEyeStart.x = landmark104[51]
        rightEyeStart.y = landmark104[155]
        rightEyeEnd.x = landmark104[57]
        rightEyeEnd.y = landmark104[161]
        rightEyeCenter[0] = (rightEyeStart.x + rightEyeEnd.x) / 2
        rightEyeCenter[1] = height - ((rightEyeStart.y + rightEyeEnd.y) / 2)

        val leftEyeLength = hypot((leftEyeStart.x - leftEyeEnd.x).toDouble(),
            (leftEyeStart.y - leftEyeEnd.y).toDouble())
        val rightEyeLength = hypot((rightEyeStart.x - rightEyeEnd.x).toDouble(),
            (rightEyeStart.y - rightEyeEnd.y).toDouble())
        val eyeRadius = (leftEyeLength + rightEyeLength) / 2
        val eyeAngle = abs(parameter.eulerAngles!![1])
        // A second Euler angle of 30 gives 0.5, and 60 or more gives 0, so the exp factor below
        // falls from 1 to about 0.37.
        val eyeLevel = 1 - min(eyeAngle / 60.0, 1.0)
        // An eye_size_ of 1 gives 0.2 when the face looks straight ahead and about 0.074 at 60
        // degrees or more.
        eyeSize = ((parameter.xCameraWarpLevelParams.eye_size_ * 0.2f) * exp(eyeLevel - 1.0)).toFloat()
        eyeHeightLevel = ((parameter.xCameraWarpLevelParams.eyeHeight * 0.2f) * exp(eyeLevel - 1.0)).toFloat()
        // Converts degrees to radians: 90 gives about 1.571.
        roll = (parameter.eulerAngles!![2] / 360 * Math.PI * 2).toFloat()
        eyeHeight = (eyeRadius * 0.8).toFloat()
        // Eye lengths of 50 and 60 average to 55, so both radii become 44.
        eyeWidth = (eyeRadius * 0.8).toFloat()

        eyesProgram.leftCenter = leftEyeCenter
        eyesProgram.rightCenter = rightEyeCenter
        eyesProgram.radiusLeft = eyeWidth
        eyesProgram.radiusRight = eyeHeight
        eyesProgram.scale = eyeSize
        eyesProgram.roll = roll
        eyesProgram.eyeHeight = eyeHeightLevel

        // Replaces the previous face's coordinates with this face's first two faceArray entries.
        eyesProgram.clearCoordinates()
        eyesProgram.addCoordinate(array[0])
        eyesProgram.addCoordinate(array[1])

        eyesProgram.clearTextures()
        eyesProgram.addTexture(texture_in)
    }

    override fun setMMCVInfo(frameResult: FrameResult?) {
        cvInfo = frameResult
    }
}
