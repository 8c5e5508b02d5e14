// @gen
package com.talvetra.doki;

public class DokiContextHolder {
    public DokiContextHolder() {
    }
    public static Object getAppContext() {
        return null;
    }
}
