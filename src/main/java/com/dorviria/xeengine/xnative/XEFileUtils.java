/*
 * Forwards a resource search path to native code without any checks.
 */
package com.dorviria.xeengine.xnative;

public final class XEFileUtils {
    private static native void nativeAddSearchPath(String path);
    public static void addSearchPath(String path) {
      nativeAddSearchPath(path);
    }
}
