package com.core.glcore.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** JSON reading for the effect resources, on one shared Gson. */
public class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();
    private final Gson gson = new Gson();

    public JsonUtil() {
    }

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    /** Null for empty or malformed text. */
    public <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T fromJson(Reader reader, Class<T> type) {
        try {
            return gson.fromJson(reader, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text of a file given by its path, or of an asset when no such file exists; null when neither can be read. */
    public String jsonStringFromFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
