// Stand-in for the device risk-control (security) SDK: it is not available in this build, so no
// device data is collected and every token is empty.
package com.talvetra.momosec;

import android.content.Context;

/**
 * Device risk-control data for a scene; empty here (see the note above).
 */
public class SecurityClient {

    private static final SecurityClient INSTANCE = new SecurityClient();

    public static SecurityClient getInstance() {
        return INSTANCE;
    }

    public String getDeviceToken(Context context, String scene) {
        return "";
    }
}
