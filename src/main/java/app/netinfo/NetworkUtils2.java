package app.netinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talvetra.hdata.android.Coded;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtils2 {

    public static Context appContext;

    public static String getLocalIp(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(decodeString(new byte[]{}))).getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            // mobile network: first non-loopback IPv4 address of any interface
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> enNetI =
                         NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                        NetworkInterface netI = enNetI.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr =
                             netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
            // wifi: format the little-endian address of the connection
            else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager =
                        (WifiManager) context.getSystemService(decodeString(new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return (ipAddress & 0xFF) + decodeString(new byte[]{}) + ((ipAddress >> 8) & 0xFF) + decodeString(new byte[]{}) + ((ipAddress >> 16) & 0xFF) + decodeString(new byte[]{}) + ((ipAddress >> 24) & 0xFF);
            }
        }
        return null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String detectInstalledApps(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        decodeString(new byte[]{});
        Map<String, String> packagesMap = new HashMap<>();
        for (ApplicationInfo app : apps) {
            packagesMap.put(app.packageName, decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 24))) {
            stringBuilder.append(decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 23))) {
            stringBuilder.append(decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 22))) {
            stringBuilder.append(decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 21))) {
            stringBuilder.append(decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 20)) || packagesMap.containsKey(decodeString(new byte[]{}))) {
            stringBuilder.append(decodeString(new byte[]{}));
        }
        if (packagesMap.containsKey(Coded.o(context, 1, 19)))
            stringBuilder.append(decodeString(new byte[]{}));
        if (packagesMap.containsKey(Coded.o(context, 1, 18)))
            stringBuilder.append(decodeString(new byte[]{}));
        if (packagesMap.containsKey(Coded.o(context, 1, 17)))
            stringBuilder.append(decodeString(new byte[]{}));
        if (packagesMap.containsKey(Coded.o(context, 1, 16)))
            stringBuilder.append(decodeString(new byte[]{}));
        if (packagesMap.containsKey(Coded.o(context, 1, 26)))
            stringBuilder.append(decodeString(new byte[]{}));
        return stringBuilder.toString();
    }

    public static String decodeString(byte[] param) {
        String decoded = Coded.d(param);
        if (null == decoded) {
            return "error";
        } else {
            return new String(decoded);
        }
    }

    public static boolean isAnyNetworkConnected(ConnectivityManager connectivity) {
        NetworkInfo[] info;
        try {
            info = connectivity.getAllNetworkInfo();
            if (info == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isNetworkConnected() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(decodeString(new byte[]{}));
        if (connectivity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Network[] networks = connectivity.getAllNetworks();
                if (networks != null) {
                    for (Network network : networks) {
                        NetworkInfo networkInfo = null;
                        try {
                            networkInfo = connectivity.getNetworkInfo(network);
                        } catch (Exception e) {
                        }
                        if (networkInfo != null && NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                            return true;
                        }
                    }
                }
            } catch (NoSuchMethodError e) {
                return isAnyNetworkConnected(connectivity);
            }
        } else {
            return isAnyNetworkConnected(connectivity);
        }
        return false;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(decodeString(new byte[]{}));
        if (null == connectivity) {
            return 0;
        } else {
            try {
                NetworkInfo aNetInfo = connectivity.getActiveNetworkInfo();
                if (aNetInfo != null && aNetInfo.isAvailable()) {
                    // wifi
                    NetworkInfo nWiFiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (nWiFiNetInfo != null) {
                        State wifiState = nWiFiNetInfo.getState();
                        if (wifiState != null) {
                            if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
                                return 1;
                            }
                        }
                    }

                    // mobile network
                    NetworkInfo nMoNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (nMoNetInfo != null) {
                        State mobileState = nMoNetInfo.getState();
                        String sSubName = nMoNetInfo.getSubtypeName();
                        if (mobileState != null && (mobileState == State.CONNECTED || mobileState == State.CONNECTING)) {
                            switch (aNetInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    return 2;// 2G
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    return 3;// 3G
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    return 4;// 4G
                                default:
                                    if (sSubName.equalsIgnoreCase(decodeString(new byte[]{}))
                                            || sSubName.equalsIgnoreCase(decodeString(new byte[]{}))
                                            || sSubName.equalsIgnoreCase(decodeString(new byte[]{}))) {
                                        return 3; // 3G
                                    } else {
                                        return 5;
                                    }
                            }
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
            }
            return -1;
        }
    }

    public static String getFilesDirPath(Context context) {
        try {
            return context.getFilesDir().getPath();
        } catch (Exception e) {
            return decodeString(new byte[]{});
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager aManager = (ConnectivityManager) context.getSystemService(decodeString(new byte[]{}));
        if (null != aManager) {
            try {
                NetworkInfo aNetInfo = aManager.getActiveNetworkInfo();
                if (null != aNetInfo) {
                    return aNetInfo.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

}
