package com.talvetra.mmutil.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.talvetra.mmutil.app.AppContextHolder;

/**
 * Shows toasts from any thread with the application context. A new toast replaces the one on screen.
 */
public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sCurrent;
    /** Gravity set through {@link #setGravity(int, int, int)}, used by the next toast only. */
    private static int[] sNextGravity;

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(text, duration);
        } else {
            sHandler.post(() -> doShow(text, duration));
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void t(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showInfo(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showDuration(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        show(text, duration);
    }

    /** type 1 is a long toast, anything else a short one. */
    public static void showWithType(CharSequence text, int type) {
        show(text, type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        sNextGravity = new int[]{gravity, xOffset, yOffset};
    }

    private static void doShow(CharSequence text, int duration) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        if (sCurrent != null) {
            sCurrent.cancel();
        }
        Toast toast = Toast.makeText(context, text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        int[] gravity = sNextGravity;
        sNextGravity = null;
        if (gravity != null) {
            toast.setGravity(gravity[0], gravity[1], gravity[2]);
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        sCurrent = toast;
        toast.show();
    }
}
