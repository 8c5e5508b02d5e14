/*
 * Declares the JNI methods that XEDirector calls. Each takes the native director handle as its
 * first argument except nativeCreateDirector, which produces that handle.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.audio.IXAudioPlayer;

abstract class XEDirectorNative {
    protected native void nativeAddLibraryPath(long pointer, String path);

    protected native void nativeClearBackground(long pointer);
    /**
     * XEDirector(String) treats a returned 0 as a failed creation and throws.
     */
    protected native long nativeCreateDirector();

    protected native void nativeEnableClearColor(long pointer, boolean enable);

    protected native void nativeEnd(long pointer);

    /**
     * The sub-object getters return handles that XEDirector wraps only when they are nonzero.
     */
    protected native long nativeGetEventDispatcher(long pointer);

    protected native long nativeGetLogger(long pointer);

    protected native long nativeGetLuaEngine(long pointer);

    protected native long nativeGetSceneFilterManager(long pointer);

    protected native String nativeGetTag(long pointer);

    /**
     * XEDirector calls this lazily from getWindow and tries again while it returns 0.
     */
    protected native long nativeGetWindow(long pointer);

    protected native boolean nativeIsRunning(long pointer);

    protected native void nativeRemoveLibraryPath(long pointer, String path);

    protected native void nativeRender(long pointer);

    protected native void nativeRenderScene(long pointer, String sceneName);

    protected native void nativeResizeWindow(long pointer, int width, int height);

    /**
     * A true result makes XEDirector record the calling thread as the render thread.
     */
    protected native boolean nativeRun(long pointer, int width, int height);

    protected native void nativeSendDataEvent(long pointer, String name, String content);

    protected native void nativeSetOnBackground(long pointer, boolean onBackground);

    protected native void nativeSetTag(long pointer, String tag);

    /**
     * XEDirector passes only non-null players here.
     */
    protected native void nativeSetUserAudioPlayer(long pointer, IXAudioPlayer xAudioPlayer);

    protected native void nativeShowDebugInfo(long pointer, boolean shouldShow);

    protected native void nativeUpdateSafeArea(long pointer, float left, float right, float top, float bottom);

}
