package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Collects the device description the app reports, and keeps a random id for this install.
 */
public class DeviceReporter {
    private static final String PREFS = "device_reporter";
    private static final String KEY_ID = "device_id";

    public static String report(Context context, String agent, String appkey, String pushChannel, String ig,
                                String plant, String channel) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", getDeviceId(context));
        json.put("agent", agent);
        json.put("appkey", appkey);
        json.put("push_channel", pushChannel);
        json.put("ig", ig);
        json.put("plant", plant);
        json.put("channel", channel);
        json.put("model", Build.MODEL);
        json.put("brand", Build.BRAND);
        json.put("os", Build.VERSION.RELEASE);
        json.put("sdk", Build.VERSION.SDK_INT);
        return json.toString();
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
