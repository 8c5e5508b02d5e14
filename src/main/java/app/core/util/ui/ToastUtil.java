package app.core.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.env2.DeviceInfo;

/**
 * Shows a short toast from any thread, with the application context.
 */
public class ToastUtil {
    public static void show(final String message) {
        final Context context = DeviceInfo.getContext();
        if (context == null || message == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
