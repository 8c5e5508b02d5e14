package com.dorviria.xeengine.somanager;

/** Loader of the engine's native libraries; they are not shipped in this build, so loading fails. */
public class XEngineSOManager {
    public static boolean loadEngineSO() {
        return false;
    }
}
