package com.mm.mmfile.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One structured log entry: a tag and its fields, written as "tag|k=v|k=v".
 */
public class MMLogInfo {
    private final String tag;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public MMLogInfo(String tag) {
        this.tag = tag;
    }

    public MMLogInfo put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            sb.append('|').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
