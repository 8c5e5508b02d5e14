// Stand-in for the AndroidUtilCode library (not served): only the members this app calls.
// Listeners hear connectivity broadcasts on the main thread.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NetworkUtils {
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    private static final Set<OnNetworkStatusChangedListener> sListeners = new LinkedHashSet<>();
    private static NetworkType sLastType;
    private static BroadcastReceiver sReceiver;

    private NetworkUtils() {
    }

    public static void registerNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        synchronized (sListeners) {
            sListeners.add(listener);
            if (sReceiver != null) return;
        }
        Application app = currentApplication();
        if (app == null) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkType type = getNetworkType(context);
                if (type == sLastType) return;
                sLastType = type;
                OnNetworkStatusChangedListener[] listeners;
                synchronized (sListeners) {
                    listeners = sListeners.toArray(new OnNetworkStatusChangedListener[0]);
                }
                for (OnNetworkStatusChangedListener l : listeners) {
                    if (type == NetworkType.NETWORK_NO) l.onDisconnected();
                    else l.onConnected(type);
                }
            }
        };
        synchronized (sListeners) {
            sReceiver = receiver;
        }
        sLastType = getNetworkType(app);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        if (listener == null) return;
        BroadcastReceiver receiver = null;
        synchronized (sListeners) {
            sListeners.remove(listener);
            if (sListeners.isEmpty() && sReceiver != null) {
                receiver = sReceiver;
                sReceiver = null;
            }
        }
        Application app = currentApplication();
        if (receiver != null && app != null) {
            try {
                app.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return NetworkType.NETWORK_UNKNOWN;
                    default:
                        return NetworkType.NETWORK_3G;
                }
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
