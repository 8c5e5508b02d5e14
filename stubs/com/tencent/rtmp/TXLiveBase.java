// Stand-in for the Tencent live-streaming SDK (not served: native engine): only the members this app calls.
package com.tencent.rtmp;

public class TXLiveBase {
    public static void setLibraryPath(String path) {
        com.tencent.liteav.basic.util.b.b(path);
    }
}
