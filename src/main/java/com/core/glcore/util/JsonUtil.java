package com.core.glcore.util;

public class JsonUtil {
    public JsonUtil() {
    }
    public Object fromJson(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static java.lang.String getInstance() {
        return null;
    }
    public Object jsonStringFromFile(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
