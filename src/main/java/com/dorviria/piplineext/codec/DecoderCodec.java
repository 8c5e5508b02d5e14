// @gen
package com.dorviria.piplineext.codec;

public class DecoderCodec implements com.dorviria.pipline.MomoInterface.MomoCodec {
    public DecoderCodec() {
    }
    public DecoderCodec(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
    }
    public DecoderCodec(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
    }
    public Object setGlInput(com.dorviria.pipline.l.PipelineConfig p0, android.opengl.EGLContext p1) {
        return null;
    }
}
