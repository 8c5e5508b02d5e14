package com.pelrotia.matchmaker.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * JSON helpers of the network log.
 */
public class JsonUtils {
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().create();

    /** Indents a JSON text; anything that isn't JSON comes back unchanged. */
    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        try {
            return PRETTY.toJson(JsonParser.parseString(json.trim()));
        } catch (Exception e) {
            return json;
        }
    }
}
