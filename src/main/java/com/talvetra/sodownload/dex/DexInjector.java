// Stand-in for the runtime library injector: adding a downloaded library directory to the app's
// class loader needs the device runtime, which this build does not have, so nothing is injected.
package com.talvetra.sodownload.dex;

import java.io.File;

/**
 * Makes the libraries of a directory loadable by a class loader (not available here).
 */
public class DexInjector {

    public static void inject(ClassLoader classLoader, File libDir) {
        // nothing to inject into on this runtime
    }
}
