/*
 * Wires a fixed graph in which makeupProgramFilter draws into resultFilter and resultFilter feeds
 * this group. meshFilter, triangleFilter and maskFilter are handed to the program filter as side
 * inputs. applyFaceParameter gives the face parameter to every node, then applyMakeupLayers
 * decides which side filters run as initial filters. maskFilter follows the pupil layer and the
 * mesh and triangle pair follows the lipstick layer; a layer is on when its value is above 0. When
 * either on/off result differs from the previous call, makeupProgramFilter is removed and
 * registered again as an initial filter.
 */
package com.talvetra.doki.f.makeup

import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.beauty.config.MakeupTypes
import com.talvetra.doki.makeup.EyeSparkleFilter
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeUp
import project.android.imageprocessing.j.i_2
import project.android.imageprocessing.j.x.t
import project.android.imageprocessing.l.a_2

class FaceMakeupGroupFilter : i_2(), FaceDetectFilter {

    var faceParameter: FaceParameter? = null
        private set

    val inputFilter = t()

    val makeupProgramFilter = FaceMakeupProgramFilter()
    val meshFilter = FaceMaskFilter()
    val triangleFilter = SamplePointMaxFilter()
    val maskFilter = EyePointsFilter()
    var curveFilter = IntensityCurveProgram(0.4f)
    val resultFilter = EyeSparkleFilter()

    /**
     * Each flag holds the result of the previous applyMakeupLayers call, so makeupProgramFilter is
     * re-registered only when a result changes.
     */
    var secondaryActive = false
    var primaryActive = false

    init {
        // triangleFilter renders a 1×1 output, which meshFilter reads as its maxValueImage.
        triangleFilter.setRenderSize(1, 1)
        meshFilter.preMaskImage = inputFilter
        meshFilter.maxValueImage = triangleFilter
        meshFilter.addTarget(inputFilter)

        // maskFilter renders 1×2 and reaches the program filter as its outputTexture.
        maskFilter.setRenderSize(1, 2)

        makeupProgramFilter.meshFilter = meshFilter
        makeupProgramFilter.outputTexture = maskFilter
        makeupProgramFilter.curveFilter = curveFilter
        makeupProgramFilter.addTarget(resultFilter)

        resultFilter.addTarget(this)

        registerInitialFilter(makeupProgramFilter)
        registerTerminalFilter(resultFilter)

    }


    private fun applyMakeupLayers(makeUp: MakeUp) {
        val layers = makeUp.layers
        var primary = false
        var secondary = false
        // A pupil layer that is missing or has a value of 0 or less moves maskFilter from the
        // initial filters back to an ordinary registered filter.
        if (layers.containsKey(MakeupTypes.pupilType) && layers[MakeupTypes.pupilType]!!.value > 0) {
            if (!initialFilters.contains(maskFilter)) {
                registerInitialFilter(maskFilter)
            }
            primary = true
        } else {
            removeInitialFilter(maskFilter)
            registerFilter(maskFilter)
            primary = false
        }

        // Lipstick controls two filters at once: triangleFilter and meshFilter are promoted or
        // demoted together.
        if (layers.containsKey(MakeupTypes.lipStickType) && layers[MakeupTypes.lipStickType]!!.value > 0) {
            if (!initialFilters.contains(triangleFilter)) {
                registerInitialFilter(triangleFilter)
            }
            if (!initialFilters.contains(meshFilter)) {
                registerInitialFilter(meshFilter)
            }
            secondary = true
        } else {
            removeInitialFilter(triangleFilter)
            removeInitialFilter(meshFilter)
            registerFilter(triangleFilter)
            registerFilter(meshFilter)
            secondary = false
        }

        val hasBlend = layers.containsKey(MakeupTypes.blendType)

        // With both flags unchanged, makeupProgramFilter keeps its current registration.
        if (primary != primaryActive || secondary != secondaryActive) {
            removeInitialFilter(makeupProgramFilter)
            registerInitialFilter(makeupProgramFilter)

            primaryActive = primary
            secondaryActive = secondary

        }

    }

    /**
     * The parameter must be non-null. A null is stored in faceParameter first and then throws at
     * the !! before any filter is updated.
     */
    fun applyFaceParameter(parameter: FaceParameter?) {
        faceParameter = parameter

        makeupProgramFilter.setFaceParameter(parameter!!)
        meshFilter.faceParameter = parameter
        triangleFilter.faceParameter = parameter
        maskFilter.faceParameter = parameter
        resultFilter.faceParameter = parameter
        applyMakeupLayers(parameter.makeUp)
    }


    fun setMakeupRebuild(needsRebuild: Boolean) {
        makeupProgramFilter.needsRebuild = needsRebuild
    }


    /**
     * curveFilter is only given to makeupProgramFilter and is never registered with this group, so
     * it is destroyed here explicitly.
     */
    override fun destroy() {
        super.destroy()
        curveFilter.destroy()
    }


    override fun newTextureReady(texture: Int, source: a_2?, newData: Boolean) {
        super.newTextureReady(texture, source, newData)
    }

    /**
     * Frame results go only to makeupProgramFilter, which passes them on to its own programs.
     */
    override fun setMMCVInfo(info: FrameResult?) {
        makeupProgramFilter.setMMCVInfo(info)
    }

}
