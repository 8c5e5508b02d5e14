/*
 * Shows one short toast at a time from any thread. Calls on the main thread show the toast
 * directly. Calls from other threads, including threads with no Looper, store the context and
 * message in one shared runnable and post it to a lazily created main-thread handler. Showing a
 * toast cancels the previous one, and cancelToast cancels the current one.
 */
package com.galravan.authbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Handler mainHandler;
    private static Toast toast;
    private static ToastRunnable toastRunnable;

    /**
     * One instance is reused for every off-main call, so calls made before it runs each end up
     * showing the last context and message set.
     */
    private static class ToastRunnable implements Runnable {

        private String message;
        private Context context;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            showToastOnMain(context, message);

        }
    }

    /**
     * cancel toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(Context context, String msg) {
        if (Looper.myLooper() == null || !Looper.myLooper().equals(Looper.getMainLooper())) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            if (toastRunnable == null) {
                toastRunnable = new ToastRunnable();
            }
            toastRunnable.setContext(context);
            toastRunnable.setMessage(msg);
            mainHandler.post(toastRunnable);
        } else {
            showToastOnMain(context, msg);
        }
    }

    private static void showToastOnMain(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
