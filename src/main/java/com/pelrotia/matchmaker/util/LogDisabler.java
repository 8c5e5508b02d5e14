/*
 * Clears the shared DebugConfig.appDebugFlag, switching off the app-wide debug flag.
 */
package com.pelrotia.matchmaker.util;

import com.talvetra.baseutil.DebugConfig;

public class LogDisabler {

    public static void disableLogFlag() {
        DebugConfig.appDebugFlag = false;
    }

}
