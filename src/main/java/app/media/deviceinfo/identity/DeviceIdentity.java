package app.media.deviceinfo.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Identity of this device: maker, model and the Android id. */
public class DeviceIdentity {

    public static String getIdentity(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + (androidId == null ? "" : androidId);
    }
}
