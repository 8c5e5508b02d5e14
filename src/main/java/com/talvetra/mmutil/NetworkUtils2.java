package com.talvetra.mmutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.talvetra.mmutil.app.AppContextHolder;

import java.util.regex.Pattern;

/**
 * Network state of the device and IP address checks.
 */
public class NetworkUtils2 {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Net type as the user agents write it: 1 on wifi, else 0.
     */
    public static int getNetType() {
        return isWifi() ? 1 : 0;
    }

    public static boolean isWifiEnabled() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm != null && wm.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /** True for a dotted IPv4 address or an IPv6 literal. */
    public static boolean isIpAddress(String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        return IPV4.matcher(host).matches() || (host.indexOf(':') >= 0 && host.matches("^\\[?[0-9a-fA-F:.]+]?$"));
    }

    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    private static NetworkInfo activeNetwork() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
