/*
 * Blends up to two image textures over the input through a FaceBlendFilter placed by three face
 * points. setResources stores an image path, a blend mode and a second path chosen from
 * ResourceExtractor's lut paths, and marks both dirty. configureProgram then decodes dirty images
 * into GL textures, reusing existing ids, before it passes the mode, points and textures to the
 * program. Drawing needs enabled set and an eyeBlendType layer whose value is above zero.
 */
package com.talvetra.doki.makeup

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty.config.MakeupTypes
import com.talvetra.doki.resource.ResourceExtractor
import com.talvetra.doki.filter.base.BasicProgramFilter
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.face.filter.FaceBlendFilter
import com.talvetra.doki.media.entity.FaceParameter

class MakeupTextureFilter : BasicProgramFilter() {

	var enabled = false
	var faceParameter: FaceParameter? = null

	/**
	 * A dirty flag forces a reload into the existing texture id after setResources, even when that
	 * id is non-zero.
	 */
	private var firstTextureDirty = false
	private var secondTextureDirty = false
	private var firstTextureId: Int = 0
	private var secondTextureId: Int = 0
	private val layerKey = MakeupTypes.eyeBlendType
	private var firstTexturePath = ""
	private var secondTexturePath = ""
	private var blendMode = ""

	private val makeupProgram = FaceBlendFilter()

	init {
		addProgram(makeupProgram)
	}
	private fun loadTextures() {
		// An empty path skips loading and leaves the texture as it was: 0 if it was never loaded,
		// otherwise the previous image.
		if (!TextUtils.isEmpty(firstTexturePath) && (firstTextureId == 0 || firstTextureDirty)) {
			val frameBuffer = FrameBuffer()
			ImageUtils.decodeMMCVImage(frameBuffer, firstTexturePath)
			if (firstTextureId != 0) {
				TextureHelper.loadDataToTexture(firstTextureId, frameBuffer)
			} else {
				firstTextureId = TextureHelper.bitmapToTexture(frameBuffer)
			}
			firstTextureDirty = false
		}

		if (!TextUtils.isEmpty(secondTexturePath) && (secondTextureId == 0 || secondTextureDirty)) {
			val frameBuffer = FrameBuffer()
			ImageUtils.decodeMMCVImage(frameBuffer, secondTexturePath)
			if(secondTextureId != 0) {
				TextureHelper.loadDataToTexture(secondTextureId, frameBuffer)
			}else {
				secondTextureId = TextureHelper.bitmapToTexture(frameBuffer)
			}
			secondTextureDirty = false
		}
	}

	override fun shouldDraw(): Boolean {
		if(!enabled){
			return false
		}

		if(faceParameter == null){
			return false
		}

		if(!faceParameter!!.makeUp.layers.containsKey(layerKey)){
			return false
		}
		// A missing key and a null layer both give false, and the value must be strictly positive.
		if(faceParameter!!.makeUp.layers[layerKey] != null && faceParameter!!.makeUp.layers[layerKey]!!.value > 0){
			return true
		}
		return false
	}

	override fun destroy() {
		super.destroy()
		if(firstTextureId != 0){
			val textures = intArrayOf(firstTextureId)
			GLES20.glDeleteTextures(1, textures, 0)
			firstTextureId = 0
		}
		if(secondTextureId != 0){
			val textures = intArrayOf(secondTextureId)
			GLES20.glDeleteTextures(1, textures, 0)
			secondTextureId = 0
		}
	}

	override fun configureProgram(program: GlProgram, index: Int) {
		loadTextures()
		makeupProgram.setBlendMode(blendMode)
		makeupProgram.clearCoordinates()
		// Only entries 0 to 2 of faceArray137 are used; a null array, or one with fewer than three
		// entries, throws here.
		makeupProgram.addCoordinate(faceParameter!!.faceArray137!![0])
		makeupProgram.addCoordinate(faceParameter!!.faceArray137!![1])
		makeupProgram.addCoordinate(faceParameter!!.faceArray137!![2])
		makeupProgram.clearTextures()
		makeupProgram.addTexture(texture_in)
		makeupProgram.addTexture(firstTextureId)
		makeupProgram.addTexture(secondTextureId)
	}

	fun setLevel(level: Float) {
		makeupProgram.setStrength(level)
	}

	fun setResources(path: String, mode: String, type: String = "") {

		this.firstTexturePath = path
		this.blendMode = mode
		val lutPaths = ResourceExtractor.getLutPaths()
		// Type "Light" picks the second lut path and any other type picks the first. An empty list
		// gives an empty path, so no second texture is loaded.
		secondTexturePath = if(lutPaths.isEmpty()) ""
		else if(TextUtils.equals(type, "Light")) lutPaths[1] else lutPaths[0]

		firstTextureDirty = true
		secondTextureDirty = true
	}
}
