/*
 * Thin static wrappers over fastjson's JSON class that parse strings into JSONObject, JSONArray,
 * typed beans or lists, and write objects back out as strings. Loading this class switches off
 * fastjson's circular-reference detection for the whole process, so every later JSON call is
 * affected, not only these wrappers.
 */
package com.talvetra.momomediaext.sei;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SerializeFilter;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {
    private static final SerializerFeature[] DATE_FEATURES = new SerializerFeature[]{SerializerFeature.WriteDateUseDateFormat};

    static {
        // With detection off, an object reached twice is written out in full each time rather than
        // as a $ref marker.
        JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.DisableCircularReferenceDetect.getMask();
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        return JSON.parseObject(jsonStr, clazz);
    }

    public static JSONArray parseJsonArray(String jsonStr) {
        return JSON.parseArray(jsonStr);
    }

    public static JSONObject parseJsonObject(String jsonStr) {
        return JSON.parseObject(jsonStr);
    }

    public static <T> List<T> parseJsonList(String jsonStr, Class<T> clazz) {
        return JSON.parseArray(jsonStr, clazz);
    }

    public static <T> T fromJsonClass(String jsonStr, Class<T> clazz) {
        return JSON.parseObject(jsonStr, clazz);
    }

    public static <T> T fromJsonType(String jsonStr, Type type) {
        return JSON.parseObject(jsonStr, type);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonWithFilter(Object object, SerializeFilter filter) {
        // The empty feature array means only the global defaults, including the flag set above,
        // apply alongside the filter.
        return JSON.toJSONString(object, filter, new SerializerFeature[0]);
    }
}
