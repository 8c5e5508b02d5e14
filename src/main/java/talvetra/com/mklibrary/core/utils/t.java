package talvetra.com.mklibrary.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for bridge replies.
 */
public final class t {
    private t() {
    }

    /**
     * Object of keys[i] to values[i]; extra keys or values are ignored.
     */
    public static JSONObject b(String[] keys, String[] values) {
        JSONObject json = new JSONObject();
        if (keys == null || values == null) {
            return json;
        }
        for (int i = 0; i < keys.length && i < values.length; i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (JSONException ignore) {
            }
        }
        return json;
    }
}
