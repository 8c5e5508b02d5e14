/*
 * Static wrappers around LocalBroadcastManager for sending and receiving broadcasts only inside
 * the app's own process. Receivers are registered either with a caller's IntentFilter or with one
 * built from action strings. Senders pass either a full Intent or just an action name. A receiver
 * added here is removed through the same manager by unregisterReceiver.
 */
package talvetra.com.mklibrary.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 用于LocalBroadCast的工具类
 */
@SuppressWarnings("unused")
public class BroadcastHelper {

    public static final String TAG = "a";

    /**
     * Does nothing when the receiver or the filter is null, so callers can pass optional values
     * without checking them first.
     */
    public static final void registerReceiver(Context context, BroadcastReceiver receiver,
                                              IntentFilter intentFilter) {
        if (receiver != null && intentFilter != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }

    }

    public static final void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        if (context != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 发送LocalBroadcast
     */
    public static final void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 注册包含指定action的的广播接收器
     */
    public static final void registerReceiverForActions(Context context, BroadcastReceiver receiver, String... action) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // A null or empty action list returns before any filter is built, so no receiver is
        // registered that could never match.
        if (receiver == null || action == null || action.length == 0) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // Every action goes into one shared filter, so the receiver fires for any of them; actions
        // A and B give a single registration that matches both.
        for (int i = 0; i < action.length; i++) {
            intentFilter.addAction(action[i]);
        }
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 发送给指定action
     */
    public static final void sendAction(Context context, String action) {
        // The intent carries only the action, with no extras or data, so receivers can react only
        // to the action itself.
        Intent intent = new Intent(action);
        sendBroadcast(context, intent);
    }


}
