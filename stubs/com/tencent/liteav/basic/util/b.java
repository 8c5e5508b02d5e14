// Stand-in for the Tencent live-streaming SDK (not served: native engine), under the short name the
// app uses: b(path) = where the native libraries are loaded from.
package com.tencent.liteav.basic.util;

public class b {
    private static volatile String sLibraryPath;

    public static void b(String path) {
        sLibraryPath = path;
    }

    public static String libraryPath() {
        return sLibraryPath;
    }
}
