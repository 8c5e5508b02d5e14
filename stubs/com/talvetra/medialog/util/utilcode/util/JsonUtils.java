// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog.util.utilcode.util;

public class JsonUtils {
    public JsonUtils() {
    }
    public static Object toJson(java.lang.Object p0) {
        return null;
    }
}
