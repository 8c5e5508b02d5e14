/*
 * Forwards pause and resume straight to native code, with no engine check or queuing.
 */
package com.dorviria.xeengine.xnative;

public final class XESystemEventDispatcher {

    private static native void nativeCallPause();

    private static native void nativeCallResume();

    public static void pause() {
        nativeCallPause();
    }

    public static void resume() {
        nativeCallResume();
    }
}
