// Stand-in for the device risk-control (security) SDK: it is not available in this build, so no
// device data is collected and every token is empty.
package com.talvetra.momosec;

import android.content.Context;

/**
 * Device risk-control data for a scene; empty here (see the note above).
 */
public class MomoSec {

    private static final MomoSec INSTANCE = new MomoSec();

    public static MomoSec getInstance() {
        return INSTANCE;
    }

    public String encrypt(Context context, String scene) {
        return "";
    }

    public String getEncryptedData(Context context, String scene) {
        return "";
    }
}
