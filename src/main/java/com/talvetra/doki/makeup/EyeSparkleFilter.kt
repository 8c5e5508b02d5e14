/*
 * Draws an eye-sparkle effect through a single EyeSparkleProgram whose intensity follows the
 * eyeSparkle level in the face parameters. Assigning faceParameter forwards the face data and that
 * level to the program. Drawing happens only while the level is positive and a makeupLayer is set.
 * The layer's mask image and region are loaded on the first passShaderValues call after a layer is
 * present, and maskLoaded limits this to one load.
 */
package com.talvetra.doki.makeup

import com.talvetra.doki.filter.base.BasicProgramFilter
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.filter.program.EyeSparkleProgram
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.l.a_2
import java.io.File

class EyeSparkleFilter: BasicProgramFilter(), StrengthAdjustable {

    private val eyeSparkleProgram: EyeSparkleProgram by lazy { EyeSparkleProgram() }

    init {
        eyeSparkleProgram.drawMode = 5
        addProgram(eyeSparkleProgram)
    }
    var faceParameter: FaceParameter? = null
    set(value) {
        field = value
        eyeSparkleProgram.setFaceParameter(value)
        // A null value still reaches the program, but the intensity keeps its last value.
        value?.let {
            setStrength(it.xCameraWarpLevelParams.eyeSparkle)
        }
    }

    var maskRegion: FloatArray? = null

    var makeupLayer: MakeupLayer? = null

    // Set once the mask of the current layer has been handed to the program
    var maskLoaded = false

    override fun shouldDraw(): Boolean {
        return faceParameter != null && faceParameter!!.xCameraWarpLevelParams.eyeSparkle > 0f && makeupLayer != null
    }


    override fun destroy() {
        super.destroy()
        // Going through the setter also forwards null face data to the program.
        faceParameter = null
    }

    override fun configureProgram(program: GlProgram, index: Int) {
        eyeSparkleProgram.outputTextureId = texture_in
    }

    override fun setStrength(strength: Float) {
        eyeSparkleProgram.setIntensity(strength)
    }

    override fun newTextureReady(textureId: Int, source: a_2?, isNew: Boolean) {
        super.newTextureReady(textureId, source, isNew)
    }


    fun setMaskPath(url: String) {
        eyeSparkleProgram.loadMask(url)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        if (makeupLayer != null && !maskLoaded) {
            // The mask path is the layer directory plus its first resource name. A null anywhere
            // in the metaData chain, or an empty resourceNames list, throws here.
            setMaskPath(makeupLayer!!.path + File.separator + makeupLayer!!.metaData!!.resourceNames!![0])
            maskRegion = makeupLayer!!.metaData!!.parameters!!.maskRegion!!
            maskLoaded = true
        }
    }
}
