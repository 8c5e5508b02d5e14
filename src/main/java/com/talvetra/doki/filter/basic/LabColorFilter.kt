/*
 * Builds a GLSL fragment shader that converts each pixel from RGB to Lab packed near 0..1, snaps
 * lightness to seven levels, converts back and keeps the source alpha. Each helper returns one
 * GLSL function as text, and they are spliced in an order that defines every function before its
 * first call.
 */
package com.talvetra.doki.filter.basic

import project.android.imageprocessing.j.b_2

// Posterizes the lightness channel in Lab space while keeping the a/b channels.
class LabColorFilter : b_2() {

    /**
     * L = 0.42 gives floor(2.52 + 0.5) = 3, and 3 * 0.1667 = 0.5001. Clamping first keeps the
     * level index within 0..6.
     */
    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D inputImageTexture0;
varying vec2 textureCoordinate;

${rgb2XyzSource()}
${xyz2LabSource()}
${rgb2LabSource()}
${lab2XyzSource()}
${xyz2RgbSource()}
${lab2RgbSource()}
void main() {
    vec4 texel = texture2D(inputImageTexture0, textureCoordinate);
    vec3 color = clamp(rgb2Lab(texel.xyz), 0.0, 1.0);
    gl_FragColor = vec4(lab2rgb(vec3(floor(color.x * 6.0 + 0.5) * 0.1667, color.yz)), texel.a);
}
"""
    }

    
    /**
     * Inverts xyz2Lab. Multiplying by 0/1 boolean masks picks the cube or the linear segment per
     * channel without branching.
     */
    private fun lab2XyzSource(): String {
        return """vec3 lab2Xyz(vec3 c) {
   const float one_o_116 = 0.008620689655172;
   const float one_o_116_scale_16 = 0.137931034482759;
   const float one_o_7787 = 0.128419160138693;
   const float one_o_500 = 0.002;
   const float one_o_200 = 0.005;
   float fy = (c.x + 16.0) * one_o_116;
   vec3 f = vec3( (c.y * one_o_500 + fy), fy, (fy - c.z * one_o_200));
   bvec3 lowerMult = bvec3(f.x <= 0.206897, f.y <= 0.206897, f.z <= 0.206897);
   bvec3 upperMult = bvec3(f.x >= 0.206897, f.y >= 0.206897, f.z >= 0.206897);
   vec3 lower = ((f - one_o_116_scale_16) * one_o_7787) * vec3(lowerMult);
   vec3 upper = (f * f * f) * vec3(upperMult);
   vec3 fyxz = lower + upper;
   return fyxz * vec3(95.047, 100.000, 108.883);
}
"""
    }

    /**
     * Undoes the packing done by rgb2Lab: packed (0.5, 0.5, 0.5) becomes L = 50, a = 0, b = 0.
     */
    private fun lab2RgbSource(): String {
        return """vec3 lab2rgb(vec3 c) {
    return xyz2rgb(lab2Xyz((c - vec3(0.0, 0.5, 0.5)) * vec3(100.0, 254.0, 254.0)));
}
"""
    }

    /**
     * L is divided by 100, and a and b are divided by 254 then shifted by 0.5, so a = 0 packs to
     * 0.5 and a = 127 packs to 1.0.
     */
    private fun rgb2LabSource(): String {
        return """vec3 rgb2Lab(vec3 rgbcolor) {
   const vec2 rgb2Lab_Coeffs = vec2(0.01, 0.007874015748031);
   vec3 lab = xyz2Lab(rgb2Xyz(rgbcolor));
   return lab * rgb2Lab_Coeffs.xyy * vec3(1.0, 0.5, 0.5) + vec3(0.0, 0.5, 0.5);
}
"""
    }

    /**
     * A vector times a mat3 dots it with each column, so the three vec3 arguments act as matrix
     * rows: X = dot(rgb, (0.4124, 0.3576, 0.1805)). The output is scaled to 0..100.
     */
    private fun rgb2XyzSource(): String {
        return """vec3 rgb2Xyz(vec3 rgbcolor) {
   const float rgb2xyz_linearseg_coeff = 0.077399380804954;
   const float rgb2xyz_powseg_coeff = 0.947867298578199;
   bvec3 lowerMult = bvec3(rgbcolor.x <= 0.04045, rgbcolor.y <= 0.04045, rgbcolor.z <= 0.04045);
   bvec3 upperMult = bvec3(rgbcolor.x >= 0.04045, rgbcolor.y >= 0.04045, rgbcolor.z >= 0.04045);
   vec3 lower = (rgbcolor * rgb2xyz_linearseg_coeff) * vec3(lowerMult);
   vec3 upper = (pow((rgbcolor + 0.055) * rgb2xyz_powseg_coeff, vec3(2.4))) * vec3(upperMult);
   vec3 xyzcolor = lower + upper;
   return 100.0 * xyzcolor * mat3(vec3(0.4124, 0.3576, 0.1805), vec3(0.2126, 0.7152, 0.0722), vec3(0.0193, 0.1192, 0.9505));
}
"""
    }

    /**
     * Returns unpacked Lab: L = 116 fy - 16, a = 500 (fx - fy), b = 200 (fy - fz).
     */
    private fun xyz2LabSource(): String {
        return """vec3 xyz2Lab(vec3 xyzcolor) {
   const vec3 xyz2Lab_Coeff = vec3(0.010521110608436, 0.01, 0.009184170164305);
   const vec3 xyz2Lab_powseg_term = vec3(0.333333333333333);
   const float xyz2Lab_linearseg_val = 0.137931034482759;
   vec3 tem = xyzcolor * xyz2Lab_Coeff;
   bvec3 lowerMult = bvec3(tem.x <= 0.008856, tem.y <= 0.008856, tem.z <= 0.008856);
   bvec3 upperMult = bvec3(tem.x >= 0.008856, tem.y >= 0.008856, tem.z >= 0.008856);
   vec3 lower = ((7.787 * tem) + xyz2Lab_linearseg_val) * vec3(lowerMult);
   vec3 upper = pow(tem, xyz2Lab_powseg_term) * vec3(upperMult);
   vec3 v = lower + upper;
   return vec3(v.y, v.x - v.y, v.y - v.z) * vec3(116.0, 500.0, 200.0) - vec3(16.0, 0.0, 0.0);
}
"""
    }

    /**
     * Uses the same row convention as rgb2Xyz and does not clamp, so out-of-range values pass to
     * the caller.
     */
    private fun xyz2RgbSource(): String {
        return  """vec3 xyz2rgb(vec3 xyzcolor) {
   const mat3 varMat = mat3(vec3(3.2406, -1.5372, -0.4986), vec3(-0.9689, 1.8758, 0.0415), vec3(0.0557, -0.2040, 1.0570));
   const float one_o_100 = 0.01;
   const float one_o_24 = 0.416666666666667;
   vec3 temp = (xyzcolor * one_o_100) * varMat;
   bvec3 lowerMult = bvec3(temp.x <= 0.0031308, temp.y <= 0.0031308, temp.z <= 0.0031308);
   bvec3 upperMult = bvec3(temp.x >= 0.0031308, temp.y >= 0.0031308, temp.z >= 0.0031308);
   vec3 lower = (temp * 12.92) * vec3(lowerMult);
   vec3 upper = ((1.055 * pow(temp, vec3(one_o_24))) - 0.055) * vec3(upperMult);
   return lower + upper;
}
"""
    }
}
