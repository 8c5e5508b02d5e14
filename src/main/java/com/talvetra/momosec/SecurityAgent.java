// Stand-in for the device risk-control (security) SDK: it is not available in this build, so no
// device data is collected and every token is empty.
package com.talvetra.momosec;

import android.content.Context;

/**
 * Device risk-control data for a scene; empty here (see the note above).
 */
public class SecurityAgent {

    private static final SecurityAgent INSTANCE = new SecurityAgent();

    public static SecurityAgent getInstance() {
        return INSTANCE;
    }

    public String getDeviceData(Context context, String scene) {
        return "";
    }
}
