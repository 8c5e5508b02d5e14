/*
 * Chains four MakeupTextureFilter stages in series, first to second to third to final to this
 * group, registering the first as the initial filter and the last as the terminal filter.
 * faceParameter, enabled and level are passed to all four stages alike. setStageResources
 * configures one stage at a time, so each stage can blend its own image and mode.
 */
package com.talvetra.doki.makeup

import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.j.i_2

class MakeupFilterGroup : i_2() {

	private val firstStage = MakeupTextureFilter()
	private val secondStage = MakeupTextureFilter()
	private val thirdStage = MakeupTextureFilter()
	private val finalStage = MakeupTextureFilter()

	var faceParameter: FaceParameter? = null
	set(value) {
		field = value
		firstStage.faceParameter = field
		secondStage.faceParameter = field
		thirdStage.faceParameter = field
		finalStage.faceParameter = field
	}

	var enabled: Boolean = false
	set(value) {
		field = value
		firstStage.enabled = field
		secondStage.enabled = field
		thirdStage.enabled = field
		finalStage.enabled = field
	}
	init {
		firstStage.addTarget(secondStage)
		secondStage.addTarget(thirdStage)
		thirdStage.addTarget(finalStage)
		finalStage.addTarget(this)

		registerInitialFilter(firstStage)
		registerFilter(secondStage)
		registerFilter(thirdStage)
		registerTerminalFilter(finalStage)
	}

	fun setLevel(level: Float) {
		firstStage.setLevel(level)
		secondStage.setLevel(level)
		thirdStage.setLevel(level)
		finalStage.setLevel(level)
	}
	fun setStageResources(stage: Int, path: String, mode: String, type: String) {
		// Indices 0 to 3 map to the first through final stage; any other index is ignored without
		// error.
		when(stage) {
			0 -> {
				firstStage.setResources(path, mode, type)
			}
			1 -> {
				secondStage.setResources(path, mode, type)
			}
			2 -> {
				thirdStage.setResources(path, mode, type)
			}
			3 -> {
				finalStage.setResources(path, mode, type)
			}
		}
	}
}
