// Stand-in for the Walle channel reader (not served): only the members this app calls.
// Builds here carry no channel block in their signature, so there is no channel to read.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the APK, or null when it has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
