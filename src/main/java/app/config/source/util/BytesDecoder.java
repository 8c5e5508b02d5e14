package app.config.source.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the service config bundled in the assets and looks values up by slash-separated path,
 * e.g. "client/app_id".
 */
public class BytesDecoder {
    static final String CONFIG_ASSET = "services.json";

    private final JSONObject root;

    private BytesDecoder(JSONObject root) {
        this.root = root;
    }

    public static BytesDecoder fromContext(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
        } catch (Exception ignored) {
            // no config bundled: every lookup answers null
        }
        return new BytesDecoder(json);
    }

    public String getString(String path) {
        if (path == null) return null;
        String[] keys = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) return null;
        }
        return node.has(keys[keys.length - 1]) ? node.optString(keys[keys.length - 1]) : null;
    }
}
