// Stand-in for the AndroidUtilCode library (not served), under the short name the app uses:
// c(map) = the map holds at least one entry.
package com.blankj.utilcode.util;

import java.util.Map;

public final class h0 {
    private h0() {
    }

    public static boolean c(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
