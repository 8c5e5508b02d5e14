/*
 * Wraps LocalBroadcastManager for registering, sending and unregistering broadcasts that stay
 * inside the app process. Register and unregister calls with a null receiver or filter do nothing
 * instead of failing.
 */
package com.pelrotia.matchmaker.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvetra.mmutil.log.Log4Android;

/**
 * Utils for handle broadcast
 */

public class LocalBroadcastUtil {
    public static void register(Context context, @Nullable BroadcastReceiver receiver,
                                @Nullable IntentFilter filter) {
        if (receiver != null && filter != null) {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter);
        }
    }

    /**
     * Builds one IntentFilter holding all the given actions, so the receiver fires for any of
     * them; with a null receiver or a null or empty action array nothing is registered.
     */
    public static void registerActions(Context context, @Nullable BroadcastReceiver receiver,
                                       String... actions) {
        LocalBroadcastManager localBroadcastManager =
            LocalBroadcastManager.getInstance(context);
        if (receiver != null && actions != null && actions.length != 0) {
            IntentFilter intentFilter = new IntentFilter();
            for (int i = 0; i < actions.length; i++) {
                intentFilter.addAction(actions[i]);
            }
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Logs the action and extras before sending; LocalBroadcastManager.sendBroadcast is
     * asynchronous, so receivers run later on the main thread.
     */
    public static void sendBroadcast2(Context context, Intent intent) {
        Log4Android.j().o("dev-----发送广播 " + intent.getAction() + "    " + intent.getExtras());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends an intent that carries only the action, so receivers get no extras.
     */
    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(action);
        sendBroadcast2(context, intent);
    }

    public static void unregister(Context context, @Nullable BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
