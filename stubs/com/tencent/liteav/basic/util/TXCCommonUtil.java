// Stand-in for the Tencent live-streaming SDK (not served: native engine): only the members this app calls.
package com.tencent.liteav.basic.util;

public class TXCCommonUtil {
    /** No engine is bundled in this build. */
    public static String getSDKVersionStr() {
        return "none";
    }
}
