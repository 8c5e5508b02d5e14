/*
 * Blends a color lookup table, decoded from the image file at maskPath, into each incoming frame
 * with a two-texture shader scaled by an intensity uniform. newTextureReady sets the input slots,
 * loads the table texture lazily or when flagged, then passes table and frame on; passShaderValues
 * uploads the strength stored by m3.
 */
package app.beauty.filter

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import project.android.imageprocessing.j.j_2
import project.android.imageprocessing.l.a_2

class ComicLookupFilter : j_2(2), com.talvetra.doki.f.e.j_2 {
    private var maskTexture: Int = 0
    private var intensityLocation: Int = 0

    @JvmField
    var maskPath: String = ""
    @JvmField
    var maskNeedsReload = false

    /**
     * Volatile so a value written by m3 on another thread is seen by the GL thread that reads it
     * in passShaderValues.
     */
    @Volatile
    private var intensity = 1.0f

    override fun getFragmentShader(): String =
        "precision lowp float;\nuniform sampler2D inputImageTexture0;\nuniform sampler2D inputImageTexture1;\nuniform float " +
            "$intensityUniform;\nuniform int $hasMaskUniform;\nvarying vec2 textureCoordinate;\n" +
            ShaderLibrary.ShaderFunctions.lookupFunctionSource() +
            "void main(){\n   vec4 color = texture2D(inputImageTexture0,textureCoordinate);\n" +
            "   vec4 result = colorLookup2DSquareLUT(color, 64, $intensityUniform, inputImageTexture1, 512.0, 512.0);\n" +
            "  gl_FragColor = result;\n}\n"

    override fun initShaderHandles() {
        super.initShaderHandles()
        intensityLocation = GLES20.glGetUniformLocation(programHandle, intensityUniform)
    }

    override fun m3(strength: Float) {
        intensity = strength
    }

    override fun newTextureReady(textureId: Int, source: a_2, flag: Boolean) {
        // Slots are re-registered only when fewer than two exist or a different source feeds slot
        // 0, so a steady source keeps its registration across frames.
        if (filterLocations.size < 2 || source != filterLocations[0]) {
            // Slot 0 takes the source image, slot 1 this filter's mask texture
            clearRegisteredFilterLocations()
            registerFilterLocation(source, 0)
            registerFilterLocation(this, 1)
        }
        // With an empty maskPath nothing is decoded and maskTexture stays 0, which is then passed
        // on as the table texture.
        if (!TextUtils.isEmpty(maskPath)) {
            if (maskTexture == 0 || maskNeedsReload) {
                val buffer = com.core.glcore.cv.FrameBuffer()
                ImageUtils.decodeMMCVImage(buffer, maskPath)
                maskTexture = TextureHelper.bitmapToTexture(buffer)
                maskNeedsReload = false
            }
        }
        // The table texture, sent under this filter as source, goes in before the frame.
        texturesReceived.clear()
        super.newTextureReady(maskTexture, this, flag)
        super.newTextureReady(textureId, source, flag)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    override fun destroy() {
        super.destroy()
        if (maskTexture != 0) {
            intArrayOf(maskTexture).also {
                GLES20.glDeleteTextures(1, it, 0)
            }
            // Reset so a later newTextureReady decodes and uploads the table again.
            maskTexture = 0
        }
    }

    companion object {
        /**
         * Used both inside the shader text and for the location lookup, so the two always match.
         */
        private var intensityUniform = "intensity"
        private var hasMaskUniform = "hasMask"
    }
}
