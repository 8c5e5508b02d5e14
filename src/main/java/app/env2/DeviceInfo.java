/*
 * Static holder for device environment state: the app context, feature flags, a resolver listener
 * and a cached device id. The id comes from the Wi-Fi BSSID when Wi-Fi is enabled, otherwise from
 * the SIM carrier type. It is computed lazily and kept until refreshDeviceId recomputes it and
 * asks the environment scheduler to refresh. Carrier lookup needs setContext to have been called
 * first.
 */
package app.env2;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvetra.mmutil.NetworkUtils2;
import net.zalrorix.DnsResolver;
import net.zalrorix.scheduler.EnvScheduler;

public class DeviceInfo {
    public static Context appContext;       // 应用context
    public static final int BATCH_SIZE = 100;
    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_MEDIUM = 9;
    public static final int PRIORITY_LOW = 8;
    private static String cachedDeviceId;

    public static Context getContext() {
        return appContext;
    }

    public static long currentMillis() {
        // Divides the monotonic nanosecond clock by 1,000,000, so the result measures elapsed time
        // rather than wall-clock epoch time; for example, 5,000,000,000 ns gives 5000.
        return System.nanoTime() / (int) Math.pow(10, 6);
    }

    public static String getDeviceId() {
        // A null or empty id is never treated as cached, so every call recomputes until a
        // non-empty id is obtained.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = computeDeviceId();
        return cachedDeviceId;
    }

    public static int getCarrierType() {

        // Stays 0 when no context is set, when the operator code is null or matches no group
        // below, or when the lookup throws; matched codes give 1, 2 or 3.
        int type = 0;
        Context mContext = DeviceInfo.appContext;
        if (mContext != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telephonyManager.getSimOperator();

                if (operator != null) {
                    if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") || operator.equals("46020")) {
                        //中国移动
                        type = 1;
                    } else if (operator.equals("46001") || operator.equals("46006")) {
                        //中国联通
                        type = 2;
                    } else if (operator.equals("46003") || operator.equals("46005")) {
                        // 中国电信
                        type = 3;
                    } else {
                        //其他
                        type = 0;
                    }
                }
                return type;
            } catch (Exception e) {
                // Errors are logged and the method returns 0, because type is only assigned after
                // the point where a throw could occur.
                DnsLog.logError(e);
            }
        }
        return type;
    }

    public static DnsResolver listener;
    public static boolean netCheckEnabled = true;
    public static boolean simCheckEnabled = true;
    public static boolean cacheEnabled = true;

    public static void setContext(Context context) {
        appContext = context;
    }

    private static String computeDeviceId() {
        // With Wi-Fi enabled the id is the access point BSSID; otherwise it is the carrier type as
        // text, "0" to "3".
        if (NetworkUtils2.isWifiEnabled()) {
            return com.talvetra.mmutil.DeviceInfo.getWifiBssid();
        } else {
            int operatorId = getCarrierType();
            return String.valueOf(operatorId);
        }
    }

    /**
     * 重新计算设备标识并通知调度器
     */
    public static void refreshDeviceId() {
        // Recomputes unconditionally, ignoring the cached value, and only then asks the scheduler
        // to refresh.
        cachedDeviceId = computeDeviceId();
        EnvScheduler.getInstance().refresh();
    }

    /**
     * 设置监听器
     */
    public static void setListener(DnsResolver listener) {
        DeviceInfo.listener = listener;
    }
}
