/*
 * Blends a second image over the incoming frame inside a face mesh, using one of four GLSL blend
 * modes and a strength-scaled intensity. setImagePath marks the image dirty, and onBeforeDraw
 * decodes and uploads it to a GL texture when needed. onBeforeDraw then loads the 104- or
 * 137-point vertex, landmark and index arrays from the current FaceParameter and binds the frame's
 * output texture and the image texture. buildFragmentShader picks the shader source by blendType,
 * queryLocations finds the intensity uniform, and prepareDraw sets it each draw. isReady only
 * passes once a face parameter and a non-empty image path are present, which the draw path depends
 * on.
 */
package com.talvetra.doki.blend

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MetaDataConstants

open class BlendModeFilter(elementsArray: ShortArray,landmarkMode:Int):IndexedDrawFilter(elementsArray, 2, 2),
    FaceParamReceiver,StrengthAdjustable {
    /**
     * Key into shaderByBlendMode; buildFragmentShader replaces any empty or unmapped value with
     * Normal and writes it back here.
     */
    private var blendType:String = NORMAL_BLEND_MODE
    /**
     * GL texture name of the decoded image; 0 means nothing is uploaded yet, which makes
     * onBeforeDraw try to load it again.
     */
    private var texture = 0
    private var landmarkType: String = MetaDataConstants.LANDMARK_TYPE_FACE
    /**
     * Overwritten in init by the constructor argument; only the values 0 (104 points) and 1 (137
     * points) select coordinates in onBeforeDraw.
     */
    private var landmarkMode = LANDMARK_MODE_137
    @JvmField
    protected var faceParameter: FaceParameter? = null
    private var imagePath: String? = null
    /**
     * Set by setImagePath and cleared only after a successful upload, so a failed decode is
     * retried on the next draw.
     */
    private var dirty = false
    private var strength = 1f
    private var intensityHandle = 0
    /**
     * The uniform gets strength times this, so full strength 1.0 gives intensity 0.8 and never the
     * pure blended colour.
     */
    private val intensityScale = 0.8f
    /**
     * GLSL needs each function declared before use, so the helpers are joined in dependency order:
     * premultiply, unpremultiply, normalBlend, blendBaseAlpha, then the mode's own functions.
     */
    protected val softLightFragmentShader by lazy {
        """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 ${GlProgram.varyingTexCoordName()}0;
varying vec2 ${GlProgram.varyingTexCoordName()}1;
uniform float intensity;

${getPremultiplySource()}
${getUnpremultiplySource()}
${getNormalBlendSource()}
${getBlendBaseAlphaSource()}
${getSoftLightBlendSingleChannelDSource()}
${getSoftLightBlendSingleChannelSource()}
${getSoftLightBlendSource()}
void main(){
  vec4 uCb = texture2D(inputImageTexture0, textureCoordinate0);
  vec4 uCf = texture2D(inputImageTexture1, textureCoordinate1);
  vec4 blendedColor = softLightBlend(uCb, uCf);
  gl_FragColor = mix(uCb,blendedColor,intensity);
}"""
    }

    /**
     * Filled only in init with Multiply, Normal, Overlay and SoftLight; every other mode name
     * falls back to Normal.
     */
    private val shaderByBlendMode = HashMap<String, String>()

    protected val normalFragmentShader by lazy {
         """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 ${GlProgram.varyingTexCoordName()}0;
varying vec2 ${GlProgram.varyingTexCoordName()}1;
uniform float intensity;

${getPremultiplySource()}${getUnpremultiplySource()}${getNormalBlendSource()}void main(){
  vec4 uCb = texture2D(inputImageTexture0, textureCoordinate0);
  vec4 uCf = texture2D(inputImageTexture1, textureCoordinate1);
  vec4 blendedColor = normalBlend(uCb, uCf);
  gl_FragColor = mix(uCb,blendedColor,intensity);
}"""
    }

    protected val multiplyFragmentShader by lazy {
         """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 ${GlProgram.varyingTexCoordName()}0;
varying vec2 ${GlProgram.varyingTexCoordName()}1;
uniform float intensity;

${getPremultiplySource()}${getUnpremultiplySource()}${getNormalBlendSource()}${getBlendBaseAlphaSource()}${getMultiplyBlendSource()}void main(){
  vec4 uCb = texture2D(inputImageTexture0, ${GlProgram.varyingTexCoordName()}0);
  vec4 uCf = texture2D(inputImageTexture1, ${GlProgram.varyingTexCoordName()}1);
  vec4 blendedColor = multiplyBlend(uCb, uCf);
  gl_FragColor = mix(uCb,blendedColor,intensity);
}"""
    }

    protected val overlayFragmentShader by lazy {
         """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 ${GlProgram.varyingTexCoordName()}0;
varying vec2 ${GlProgram.varyingTexCoordName()}1;
uniform float intensity;

${getPremultiplySource()}${getUnpremultiplySource()}${getNormalBlendSource()}${getBlendBaseAlphaSource()}${getOverlayBlendSingleChannelSource()}${getOverlayBlendSource()}void main(){
  vec4 uCb = texture2D(inputImageTexture0, ${GlProgram.varyingTexCoordName()}0);
  vec4 uCf = texture2D(inputImageTexture1, ${GlProgram.varyingTexCoordName()}1);
  vec4 blendedColor = overlayBlend(uCb, uCf);
  gl_FragColor = mix(uCb,blendedColor,intensity);
}"""
    }

    /**
     * Subtracts the image's rgb from the frame's and keeps the frame's alpha; mix returns the
     * difference at intensity 0 and the unchanged frame at intensity 1.
     */
    protected val subtractFragmentShader by lazy {
        """precision mediump float;
uniform sampler2D ${GlProgram.inputImageTextureName()}0;
uniform sampler2D ${GlProgram.inputImageTextureName()}1;
varying vec2 ${GlProgram.varyingTexCoordName()}0;
varying vec2 ${GlProgram.varyingTexCoordName()}1;
uniform float $INTENSITY_UNIFORM_NAME;
void main(){
   vec4 color1 = texture2D(${GlProgram.inputImageTextureName()}0,${GlProgram.varyingTexCoordName()}0);
   vec4 color2 = texture2D(${GlProgram.inputImageTextureName()}1,${GlProgram.varyingTexCoordName()}1);
   gl_FragColor = mix(vec4(color1.rgb - color2.rgb, color1.a), color1, intensity);
}
"""
    }

    /** The landmark modes, as the loaders name them. */
    object LANDMARK_MODES {
        fun landmark104Mode(): Int = LANDMARK_MODE_104
        fun landmark137Mode(): Int = LANDMARK_MODE_137
    }

    companion object{
        /**
         * Plain ints compared against landmarkMode; they are exposed only through the getter
         * functions below.
         */
        private val LANDMARK_MODE_104 = 0
        private val LANDMARK_MODE_137 = 1

        /** The landmark mode a filter has when none is chosen. */
        fun defaultMode(): Int = LANDMARK_MODE_137
        private val INTENSITY_UNIFORM_NAME = "intensity"

        private val ADD_BLEND_MODE = "Add"
        private val COLOR_BLEND_MODE = "Color"
        private val COLOR_BURN_BLEND_MODE = "ColorBurn"
        private val COLOR_DODGE_BLEND_MODE = "ColorDodge"
        private val DARKEN_BLEND_MODE = "Darken"
        private val DIFFERENCE_BLEND_MODE = "Difference"
        private val DIVIDE_BLEND_MODE = "Divide"
        private val EXCLUSION_BLEND_MODE = "Exclusion"
        private val HARD_LIGHT_BLEND_MODE = "HardLight"
        private val HUE_BLEND_MODE = "Hue"
        private val LIGHTEN_BLEND_MODE = "Lighten"
        private val LINEAR_BURN_BLEND_MODE = "LinearBurn"
        private val LUMINOSITY_BLEND_MODE = "Luminosity"
        private val MASK_BLEND_MODE = "Mask"
        private val MULTIPLY_BLEND_MODE = "Multiply"
        private val NORMAL_BLEND_MODE = "Normal"
        private val OVERLAY_BLEND_MODE = "Overlay"
        private val SATURATION_BLEND_MODE = "Saturation"
        private val SCREEN_BLEND_MODE = "Screen"
        private val SOFT_LIGHT_BLEND_MODE = "SoftLight"
        private val SOURCE_OVER_BLEND_MODE = "SourceOver"
        private val SUBTRACT_BLEND_MODE = "Subtract"

        fun getLandmark104Mode(): Int {
            return LANDMARK_MODE_104
        }
        fun getLandmark137Mode(): Int {
            return LANDMARK_MODE_137
        }
    }

    /**
     * Runs after all property initializers above, so reading the lazy shaders here builds all four
     * source strings during construction.
     */
    init {
        shaderByBlendMode.put(MULTIPLY_BLEND_MODE, multiplyFragmentShader)
        shaderByBlendMode.put(NORMAL_BLEND_MODE, normalFragmentShader)
        shaderByBlendMode.put(OVERLAY_BLEND_MODE, overlayFragmentShader)
        shaderByBlendMode.put(SOFT_LIGHT_BLEND_MODE, softLightFragmentShader)
        this.landmarkMode = landmarkMode
    }

    override fun buildFragmentShader(): String {

        // Empty or unknown types, such as Subtract or Screen, are changed to Normal so the lookup
        // below always finds a value.
        if (TextUtils.isEmpty(blendType) || !shaderByBlendMode.containsKey(blendType)) {
            blendType = NORMAL_BLEND_MODE
        }
        return shaderByBlendMode[blendType]!!
    }

    override fun queryLocations() {
        super.queryLocations()
        // Every shader in the map declares a float uniform with this name, so one handle serves
        // any blend type.
        intensityHandle = GLES20.glGetUniformLocation(programId, INTENSITY_UNIFORM_NAME)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    fun getFaceParameter(): FaceParameter? {
        return faceParameter
    }

    fun setTextureId(texture:Int){
        this.texture = texture
    }

    fun getTextureId(): Int {
        return texture
    }

    fun setImagePath(imagePath:String){
        this.imagePath = imagePath
        // Forces the next onBeforeDraw to decode the new file even when a texture already exists.
        this.dirty = true
    }

    fun getImagePath(): String? {
        return imagePath
    }

    override fun destroy() {
        super.destroy()
        // Resetting to 0 makes a later onBeforeDraw upload a new texture instead of writing into a
        // deleted one.
        if (texture != 0){
            GLES20.glDeleteTextures(1, intArrayOf(texture),0)
            texture = 0
        }
        faceParameter = null
    }

    override fun setStrength(strength: Float) {
        this.strength = strength
    }

    override fun prepareDraw() {
        super.prepareDraw()
        // Example: strength 0.5 gives intensity 0.4, so the output is mix(base, blended, 0.4), 60%
        // frame and 40% blended.
        GLES20.glUniform1f(intensityHandle,strength * intensityScale)
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        // Decodes only when the path changed or no texture exists; an empty path leaves the
        // texture at 0 and nothing is drawn from it.
        if (dirty || texture == 0){
            if (!TextUtils.isEmpty(imagePath)){
                //只有在需要的情况下 进行image更新
                var image = FrameBuffer()
                ImageUtils.decodeMMCVImage(image,imagePath)
                //上传到gpu
                if(image.data != null && image.width > 0 && image.height > 0){
                    // An existing texture is refilled in place; otherwise a new one is created,
                    // and its name is stored either way.
                    texture = if (texture != 0){
                        TextureHelper.loadDataToTexture(texture,image)
                    }else{
                        TextureHelper.bitmapToTexture(image)
                    }
                    dirty = false
                }
            }
        }

        // Non-null assertions throw if no FaceParameter or point arrays are set, which isReady
        // guards against; a mode other than 0 or 1 leaves the coordinates untouched.
        if (landmarkMode == LANDMARK_MODE_104) {
            clearCoordinates()
            addCoordinate(faceParameter!!.pointVertexCoord104!!)
            addCoordinate(faceParameter!!.pointLandMark104!!)
            val indices = FaceMeshUtil.LandmarkLoader.getLandmarkIndices(FaceMeshUtil.TYPE_104)
            addCoordinate(indices!!.landmarks!!)
        }else if(landmarkMode == LANDMARK_MODE_137){
            clearCoordinates()
            addCoordinate(faceParameter!!.pointVertexCoord137!!)
            addCoordinate(faceParameter!!.pointLandMark137!!)
            val indexArray = FaceMeshUtil.LandmarkLoader.getLandmarkIndices(FaceMeshUtil.TYPE_137)
            addCoordinate(indexArray!!.landmarks!!)
        }
        // Base frame first and the decoded image second, matching the samplers inputImageTexture0
        // and inputImageTexture1.
        clearTextures()
        addTexture(outputTextureId)
        addTexture(texture)
    }

    fun setBlendType(type:String){
        // Leaving initialized untouched for an unchanged type avoids needless rebuilding; a new
        // type clears it so the program is built again from buildFragmentShader.
        if (blendType == type) {
            return
        }
        blendType = type;
        initialized = false;
    }

    fun setLandmarkType(landmarkType: String) {
        this.landmarkType = landmarkType
    }

   fun updateFaceParameter(originFaceInfo: FaceParameter?) {
        this.faceParameter = originFaceInfo
    }

    override fun isReady(): Boolean {
        // The draw path asserts faceParameter non-null and needs an image path to upload, so both
        // are checked here.
        return faceParameter != null && !imagePath.isNullOrEmpty()
    }


    private fun getPremultiplySource(): String {
        return """vec4 premultiply(vec4 s){
  return vec4(s.rgb * s.a, s.a);
}
"""
    }

    private fun getUnpremultiplySource(): String {
        // The max keeps a fully transparent pixel from dividing by zero: alpha 0 gives rgb divided
        // by 0.00001, which is 0 for premultiplied black.
        return """vec4 unpremultiply(vec4 s){
  return vec4(s.rgb/max(s.a, 0.00001), s.a);
}
"""
    }

    private fun getNormalBlendSource(): String {
        // Premultiplied source-over: base (1,0,0,1) under (0,0,1,0.5) gives src (0,0,0.5,0.5) plus
        // dst times 0.5, so (0.5,0,0.5,1).
        return """vec4 normalBlend(vec4 cb, vec4 cs){
  vec4 dst = premultiply(cb);
  vec4 src = premultiply(cs);
  return unpremultiply(src + dst * (1.0 - src.a));
}
"""
    }


    private fun getMultiplyBlendSource(): String {
        // Channel-wise product, clamped to 0..1, carrying the image's alpha so blendBaseAlpha can
        // composite it.
        return """vec4 multiplyBlend(vec4 cb, vec4 cs){
  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0), vec4(1));
  return blendBaseAlpha(cb, cs, B);
}
"""
    }

    private fun getBlendBaseAlphaSource(): String {
        // Where the base is transparent the image colour is used as is, where opaque the blended
        // colour b; the result is then composited over the base with the image's alpha.
        return """vec4 blendBaseAlpha(vec4 cb, vec4 cs, vec4 b){
  vec4 cr = vec4((1.0 - cb.a) * cs.rgb + cb.a * clamp(b.rgb, vec3(0.0), vec3(1.0)), cs.a);
  return normalBlend(cb, cr);
}
"""
    }

    private fun getOverlayBlendSingleChannelSource(): String {
        // A mid-grey image leaves the base unchanged: b 0.25 and s 0.5 give 0.25, and b 0.75 and s
        // 0.5 give 1 - 2*0.25*0.5 = 0.75.
        return """float overlayBlendSingleChannel(float b, float s){
  return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));
}
"""
    }

    private fun getOverlayBlendSource(): String {
        return """
vec4 overlayBlend(vec4 cb, vec4 cs){
  vec4 b = vec4(overlayBlendSingleChannel(cb.r, cs.r), overlayBlendSingleChannel(cb.g, cs.g), overlayBlendSingleChannel(cb.b, cs.b), cs.a);
  return blendBaseAlpha(cb, cs, b);
}
"""
    }

    private fun getSoftLightBlendSingleChannelDSource(): String {
        // The two branches meet at b 0.25: ((16*0.25-12)*0.25+4)*0.25 = 0.5, which equals
        // sqrt(0.25).
        return """float softLightBlendSingleChannelD(float b) {
        return b <= 0.25? (((16.0 * b - 12.0) * b + 4.0) * b): sqrt(b);
}"""
    }

    private fun getSoftLightBlendSingleChannelSource(): String {
        // Below s 0.5 the base darkens, e.g. b 0.5 and s 0 give 0.25; above it brightens toward
        // D(b), e.g. b 0.25 and s 1 give 0.5.
        return """float softLightBlendSingleChannel(float b, float s) {
        return s < 0.5? (b - (1.0 - 2.0 * s) * b * (1.0 - b)) : (b + (2.0 * s - 1.0) * (softLightBlendSingleChannelD(b) - b));
    }"""
    }

    private fun getSoftLightBlendSource(): String {
        // Applies the single-channel soft light to r, g and b, then composites through
        // blendBaseAlpha like the other modes.
        return """vec4 softLightBlend(vec4 Cb, vec4 Cs) {
        vec4 B = vec4(softLightBlendSingleChannel(Cb.r, Cs.r), softLightBlendSingleChannel(Cb.g, Cs.g), softLightBlendSingleChannel(Cb.b, Cs.b), Cs.a);
        return blendBaseAlpha(Cb, Cs, B);
}"""
    }

}
