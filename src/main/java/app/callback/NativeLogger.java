package app.callback;

import android.util.Log;

/**
 * Writes what the video SDK reports to the log; level 1 is info, 2 is warning, others error.
 */
public class NativeLogger {
    private static final String TAG = "VideoSdk";

    public static void log(int code, String message, String detail, int level) {
        String text = "code=" + code + " message=" + message + (detail == null ? "" : " detail=" + detail);
        if (level == 1) {
            Log.i(TAG, text);
        } else if (level == 2) {
            Log.w(TAG, text);
        } else {
            Log.e(TAG, text);
        }
    }
}
