package com.pelrotia.matchmaker.hongniang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends an app-wide event as a local broadcast; receivers filter "wx_action_broadcast" and read
 * the event name from "key_global_event".
 */
public class GlobalEventSender {
    public static final String ACTION_GLOBAL_EVENT = "wx_action_broadcast";
    public static final String KEY_GLOBAL_EVENT = "key_global_event";

    public static void sendGlobalEvent(Context context, String eventName, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_GLOBAL_EVENT);
        intent.putExtra(KEY_GLOBAL_EVENT, eventName);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
