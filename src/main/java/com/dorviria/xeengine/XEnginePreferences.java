// @gen
package com.dorviria.xeengine;

public class XEnginePreferences {
    private static android.app.Application mApplicationContext;
    public XEnginePreferences() {
    }
    public static java.util.List getContext() {
        return null;
    }
    public static void setApplicationContext(android.app.Application p0) {
        mApplicationContext = p0;
    }
}
