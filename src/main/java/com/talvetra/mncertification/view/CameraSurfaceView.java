/*
 * A GLSurfaceView that draws camera frames through a fixed filter pipeline: FilterChain input,
 * then skin smoothing, then lighting, then PreviewRenderer output. pushFrame hands each frame's
 * bytes and size to the chain and asks for a render. Because the view renders only when dirty,
 * onDrawFrame then draws the chain on the GL thread once per request. On a real size change,
 * onSurfaceChanged sets a 90-degree input rotation and resizes the output.
 */
package com.talvetra.mncertification.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.talvetra.mncertification.gl.FaceLightingFilter;
import com.talvetra.mncertification.gl.FaceSkinSmoothFilter;
import com.talvetra.mncertification.gl.FilterChain;
import com.talvetra.mncertification.gl.PreviewRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public CameraSurfaceView(Context context) {
        super(context, null);
    }

    FilterChain filterChain;

    private PreviewRenderer previewRenderer;

    private int viewWidth;
    private int viewHeight;

    /**
     * Only this constructor builds the pipeline and registers the renderer; the one-argument
     * constructor does neither.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // 8 bits per RGBA channel, a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        filterChain = new FilterChain();
        previewRenderer = new PreviewRenderer();
        FaceLightingFilter filter = new FaceLightingFilter();
        filter.setLightingLevel(0.5f);
        FaceSkinSmoothFilter filter1 = new FaceSkinSmoothFilter();
        filter1.setSmoothLevel(0.5f);
        // The targets link in order: chain, then smoothing, then lighting, then on-screen
        // renderer.
        filterChain.addTarget(filter1);
        filter1.addTarget(filter);
        filter.addTarget(previewRenderer);
        setRenderer(this);
        // Nothing is drawn until requestRender is called, which pushFrame does for each frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    private void updateViewport(int w, int h) {
        previewRenderer.setRenderSize(w, h);
        previewRenderer.setOutputRotation(0);
    }

    private byte[] frameBuffer;

    public void pushFrame(byte[] frameBuffer, int w, int h) {
        filterChain.setRenderSize(w, h);
        // w * h is passed as the count with the buffer, for example 640 x 480 gives 307200.
        filterChain.updateFrameData(frameBuffer, w * h);
        requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        filterChain.drawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Repeated callbacks with the same size are ignored, so rotation and viewport are set only
        // on a real change.
        if (viewHeight != height || viewWidth != width) {
            viewHeight = height;
            viewWidth = width;
            filterChain.setInputRotation(90);
            updateViewport(width, height);
        }
    }
}
