// @gen
package com.talvetra.doki;

public class AppContextHolder {
    public AppContextHolder() {
    }
    public static Object getAppContext() {
        return null;
    }
    public static java.util.List getContext() {
        return null;
    }
    public static Object init(java.lang.Object p0) {
        return null;
    }
}
