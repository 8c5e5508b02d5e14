/*
 * Gathers device, telephony, CPU, network and hardware facts, mostly through system services taken
 * from AppContextHolder's context, Build fields, the system build.prop file and reflective calls
 * to hidden system classes. Model, brand, OS version, MAC address and the Meizu, notch and smart
 * bar checks keep their answer in static fields, so later calls skip the lookup. Fetching model,
 * brand, OS version or MAC also reports the value through SupervisionLoggerRouter. A few helpers
 * act on an Activity's window to switch the status bar text color, and one copies text to the
 * clipboard.
 */
package com.talvetra.mmutil;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.app.AppContextHolder;

import info.torvemex.android.appasm.AppAsm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class DeviceInfo {

    /**
     * osVersion, deviceModel, brand and macAddress are filled lazily by their getters, and an
     * empty or null value means no lookup has stored one yet. getManufacturer reads manufacturer
     * but never stores into it.
     */
    public static String osVersion;
    public static String deviceModel;
    public static String manufacturer;
    public static String brand;
    public static String macAddress;

    public static final int MODE_NONE = 0;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;
    public static final int MODE_TERTIARY = 3;

    /**
     * Tri-state cache: -1 means not checked yet, 0 false, 1 true. isMeizu sets it to 0 before
     * reading, so a failed read is cached as false.
     */
    private static int meizuFlag = -1;

    /**
     * Same -1/0/1 scheme. smartBarFlag can stay -1 after a failed check, in which case the next
     * call repeats the lookup.
     */
    private static int notchFlag = -1;
    private static int smartBarFlag = -1;


    /**
     * Exact match on the SIM operator code from getSimOperator. Any code not listed, including an
     * empty one, gives "".
     */
    public static String getCarrierName() {
        String sim = getSimOperator();
        if ("46001".equals(sim)) {
            return "unicom";
        } else if ("46006".equals(sim)) {
            return "unicom";
        } else if ("46000".equals(sim)) {
            return "mobile";
        } else if ("46002".equals(sim)) {
            return "mobile";
        } else if ("46007".equals(sim)) {
            return "mobile";
        } else if ("46003".equals(sim)) {
            return "telecom";
        } else if ("46005".equals(sim)) {
            return "telecom";
        }
        return "";
    }

    /**
     * Turns characters that containsControlChars flags into percent escapes, using UTF-8. If
     * encoding throws, the literal "nova" is returned instead.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception ex) {
            return "nova";
        }
    }

    /**
     * Below API 23, permissions are granted at install time, so the answer is true without a
     * check. From API 23 on, the app context's runtime grant state decides, and that state is
     * logged on every call.
     */
    public static boolean hasPermission(String PERMISSION) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int state = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), PERMISSION);
        Log4Android.getInstance().logMessage("jsmith hasPermission " + PERMISSION + " :" + state);
        return state == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the hidden Build.hasSmartBar method through reflection. If that fails, the device name
     * decides: "mx2" means true, and "mx" or "m9" mean false. Any other device leaves the flag at
     * -1, so this call returns false and the next call tries again.
     */
    public static boolean hasSmartBar() {
        if (smartBarFlag == -1) {
            try {
                Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
                smartBarFlag = (Boolean) method.invoke(null) ? 1 : 0;
                return smartBarFlag == 1;
            } catch (Throwable e) {
                if (Build.DEVICE.equals("mx2")) {
                    smartBarFlag = 1;
                } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                    smartBarFlag = 0;
                }
            }
        }
        return smartBarFlag == 1;
    }

    /**
     * A value found in the loaded properties wins. Otherwise the reflective getter is invoked, and
     * its failure is ignored, leaving null. Non-null results are lowercased, so callers must
     * compare against lowercase text.
     */
    @Nullable
    private static String readSystemProperty(Properties properties, Method getMethod, String propertyName) {
        String systemPropertyValue = properties.getProperty(propertyName);
        if (systemPropertyValue == null) {
            // Could not read system property from build.prop, so use the Android framework API for
            // reading system properties.
            try {
                systemPropertyValue = (String) getMethod.invoke(null, propertyName);
            } catch (Exception e) {
            }
        }
        if (systemPropertyValue != null) {
            systemPropertyValue = systemPropertyValue.toLowerCase();
        }
        return systemPropertyValue;
    }

    // Returns false only when this app's process is in the foreground.
    public static boolean isMainProcess(Context context) {
        // Finds the running process whose name equals the package name. Only that process being at
        // foreground importance gives false. No matching entry, or any throwable (a null process
        // list included), gives true.
        try {
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            return true;
        }
        return true;
    }

    public static boolean isCdma() {
        return getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
    }

    public static boolean isMeizu() {
        if (meizuFlag != -1) {
            return meizuFlag == 1;
        }

        // Stored before the file is read, so a missing or unreadable build.prop is remembered as
        // not Meizu and never read again.
        meizuFlag = 0;
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            Properties prop = new Properties();
            prop.load(is);
            String manufacturer = prop.getProperty("ro.product.manufacturer", null);
            String brand = prop.getProperty("ro.product.brand", null);

            // Case-sensitive match on "Meizu" in either the manufacturer or the brand property.
            if (TextUtils.equals(manufacturer, "Meizu") || TextUtils.equals(brand, "Meizu")) {
                meizuFlag = 1;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(is);
        }
        return meizuFlag == 1;
    }

    public static boolean hasSimCard() {
        // Any SIM state other than absent counts as having a card, including unknown or locked
        // states. A null telephony service gives false.
        TelephonyManager telephony =
                (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null
                && telephony.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHonor() {
        String mManufacturer = Build.MANUFACTURER;
        // Substring match, so any manufacturer text containing "honor" in any case counts.
        return mManufacturer.toLowerCase().contains("honor");
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isMockLocationEnabled() {
        // From API 23 on, the secure setting is not consulted and the answer is always false.
        // Below that, only the exact value "1" means enabled.
        if (Build.VERSION.SDK_INT >= 23) {
            return false;
        }
        String mockLocation = Settings.Secure.getString(AppContextHolder.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        if (!"1".equals(mockLocation)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasNotch() {
        if (notchFlag >= 0) {
            return notchFlag == 1;
        }

        // Goes through getSystemProperty. Only the value "1" marks a notch, and a missing property
        // uses the null default, which caches 0.
        String notchProp = getSystemProperty("ro.miui.notch", null);
        if (!TextUtils.isEmpty(notchProp) && "1".equals(notchProp))
            notchFlag = 1;
        else
            notchFlag = 0;

        return notchFlag == 1;
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // A null process list gives false. Otherwise process names must match exactly.
        if (processInfos == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.processName.equals(processName))
                return true;
        }
        return false;
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    /**
     * Sends the MAC through the supervision reporter under ACT_MAC, even when the value is null or
     * empty.
     */
    private static void reportMac(String mac) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mac", mac);
        AppAsm.f(SupervisionLoggerRouter.class).report(SupervisionLoggerRouter.SupervisionAct.ACT_MAC, hashMap);
    }

    /**
     * Any character at or below 31 or at or above 127 counts, so accented or other non-ASCII
     * letters trigger encoding too. "Pixel 7" gives false, and "Mi\t9" gives true. Null or empty
     * text gives false.
     */
    private static boolean containsControlChars(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        for (char c:text.toCharArray()) {
            if (c <= 31 || c >= 127)
                return true;
        }
        return false;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        Properties properties = new Properties();
        // Below Android O, build.prop is read directly, and a missing key returns defaultValue.
        // From O on, the Properties object stays empty, so readSystemProperty always falls through
        // to the reflective SystemProperties.get call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                return properties.getProperty(key, defaultValue);
            } catch (IOException e) {
                MDLog.printErrStackTrace("COMMON", e);
                return defaultValue;
            }
        }
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            String value = readSystemProperty(properties, getMethod, key);
            // An empty reflective result counts as missing, so defaultValue is returned for it.
            return !TextUtils.isEmpty(value) ? value : defaultValue;
        } catch (Exception e) {
            MDLog.printErrStackTrace("COMMON", e);
            return defaultValue;
        }
    }

    public static String getAndroidId() {
        String id = "";
        try {
            // Settings may return null here. A throwable is logged and leaves the initial "".
            id = Settings.Secure.getString(
                    AppContextHolder.getContext()
                            .getContentResolver(), "android_id");
        } catch (Throwable t) {
            Log4Android.getInstance().logError(t);
        }
        return id;
    }
    //获取Wifi的BSSID
    public static String getWifiBssid() {
        String BSSID = "";
        WifiManager wm = (WifiManager)AppContextHolder.getContext().getSystemService(
                Context.WIFI_SERVICE);
        // With no connection info the result stays "". Otherwise it is whatever getBSSID returns,
        // which may be null.
        WifiInfo winfo = wm.getConnectionInfo();
        if (winfo != null) {
            BSSID = winfo.getBSSID();
        }
        return BSSID;
    }

    public static String getBasebandVersion() {
        try {
            // Reads "gsm.version.baseband" with "no message" as the fallback when the property is
            // unset. Any failure in the reflective steps, including creating the instance, yields
            // null.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Object spInstance = spClz.newInstance();
            Method get = spClz.getMethod("get", String.class, String.class);
            Object version = get.invoke(spInstance, "gsm.version.baseband", "no message");
            if (version != null) {
                return version.toString();
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getBrand() {
        // Runs while brand is empty: it reads Build.BRAND and reports it. An empty brand is then
        // replaced by "unknown", which is non-empty, so the report is not repeated on later calls.
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("brand", brand);
            AppAsm.f(SupervisionLoggerRouter.class).report(SupervisionLoggerRouter.SupervisionAct.ACT_DEVICEINFO, hashMap);

            if (TextUtils.isEmpty(brand)) {
                brand = "unknown";
            }
        }

        return brand;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public static int getCellId() {
        TelephonyManager mTelephonyManager = (TelephonyManager) AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int nCid = 0;
        // From API 23 on, without fine location permission, 0 is returned without touching the
        // cell location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return nCid;
        }
        try {
            // A GSM location gives its cell id and a CDMA location its base station id. Any other
            // location type, or an exception, leaves 0.
            if (mTelephonyManager.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation loc = (GsmCellLocation) mTelephonyManager.getCellLocation();
                if (loc != null) {
                    nCid = loc.getCid();
                }
            } else if (mTelephonyManager.getCellLocation() instanceof CdmaCellLocation) {
                CdmaCellLocation loc = (CdmaCellLocation) mTelephonyManager
                        .getCellLocation();
                if (loc != null) {
                    nCid = loc.getBaseStationId();
                }
            }
        } catch (Exception e) {
        }
        return nCid;
    }

    public static String getCpuName() {
        String cpuInfoPath = "/proc/cpuinfo";
        String firstLine = "";
        String[] cpuInfo = {"", ""};
        String[] arrayOfString;
        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            fr = new FileReader(cpuInfoPath);
            localBufferedReader = new BufferedReader(fr);
            // Takes only the first line of /proc/cpuinfo and splits it once at a colon followed by
            // whitespace. "Processor\t: AArch64 Processor rev 4" becomes "AArch64 Processor rev
            // 4". Read errors are printed and give null.
            firstLine = localBufferedReader.readLine();
            arrayOfString = firstLine.split(":\\s+", 2);
            for (int i = 0; i < arrayOfString.length; i++) ;
            cpuInfo = arrayOfString;
            return cpuInfo[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(fr);
        }
        return null;
    }

    public static String getCpuInfo() {
        // An x86 ABI short-circuits to "Intel". Otherwise the name, max and min frequency are
        // joined with single spaces, and a null name shows as "null".
        if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
            return "Intel";
        } else {
            return getCpuName() + " " + readMaxCpuFreq() + " " + readMinCpuFreq();
        }
    }

    public static String getMacAddress() {
        // A non-empty cached MAC is returned without asking the Wi-Fi service again.
        if (!TextUtils.isEmpty(DeviceInfo.macAddress)) {
            return DeviceInfo.macAddress;
        }
        try {
            WifiManager wifiMgr =
                    (WifiManager)AppContextHolder.getContext().getSystemService(
                            Context.WIFI_SERVICE);
            WifiInfo ws = wifiMgr.getConnectionInfo();
            if (ws != null) {
                // Only a non-empty address replaces the cache. The report is still sent whenever
                // connection info exists, so an empty address keeps triggering lookups and
                // reports. Exceptions are swallowed and the current cached value, possibly null,
                // is returned.
                String ifmac = ws.getMacAddress();
                if (!TextUtils.isEmpty(ifmac)) {
                    DeviceInfo.macAddress = ifmac;
                }
                reportMac(DeviceInfo.macAddress);
            }
        } catch (Exception ex) {
        }
        return DeviceInfo.macAddress;
    }

    public static String getManufacturer() {
        if (!TextUtils.isEmpty(DeviceInfo.manufacturer)) {
            return DeviceInfo.manufacturer;
        }
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            // An empty Build.MANUFACTURER becomes this fixed text, and text with control or
            // non-ASCII characters is URL-encoded before it is returned.
            manufacturer = "unknow manufacturer";
        }

        if (containsControlChars(manufacturer)) {
            manufacturer = urlEncode(manufacturer);
        }

        return manufacturer;
    }

    private static String readMaxCpuFreq() {
        String result = "";
        try {
            // Runs cat on the cpu0 sysfs file and appends each 24-byte buffer whole, as a String,
            // until end of stream. The unfilled tail of the buffer is zero bytes, and trim drops
            // those along with the trailing newline. An IOException gives "N/A".
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    private static String readMinCpuFreq() {
        String result = "";
        try {
            // Same cat-and-trim procedure as readMaxCpuFreq, applied to the cpu0 minimum frequency
            // file.
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    public static String getDeviceModel() {
        // Cached once non-empty, so the report below is sent only until a value has been stored.
        if (!TextUtils.isEmpty(DeviceInfo.deviceModel)) {
            return DeviceInfo.deviceModel;
        }

        String deviceModel = Build.MODEL;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("device", deviceModel);
        AppAsm.f(SupervisionLoggerRouter.class).report(SupervisionLoggerRouter.SupervisionAct.ACT_DEVICE, hashMap);

        // An empty model returns "unknown" without caching it, so the next call reads Build.MODEL
        // and reports again.
        if (TextUtils.isEmpty(deviceModel)) {
            return "unknown";
        }

        // Control or non-ASCII characters are URL-encoded before caching, so the cache holds the
        // encoded form.
        if (containsControlChars(deviceModel))
            deviceModel = urlEncode(deviceModel);

        DeviceInfo.deviceModel = deviceModel;

        return deviceModel;
    }

    public static String getOsVersion() {
        // The release string is cached and reported on the first call. It is read again only while
        // the cached value is empty.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("version", osVersion);
            AppAsm.f(SupervisionLoggerRouter.class).report(SupervisionLoggerRouter.SupervisionAct.ACT_OS, hashMap);
        }
        return osVersion;
    }

    public static String getOperatorType() {
        // Uses the same operator codes as getCarrierName, mapped to a different label set.
        // Anything unmatched gives "other".
        String sim = getSimOperator();
        if ("46001".equals(sim)) {
            return "cnc";
        } else if ("46006".equals(sim)) {
            return "cnc";
        } else if ("46000".equals(sim)) {
            return "cmcc";
        } else if ("46002".equals(sim)) {
            return "cmcc";
        } else if ("46007".equals(sim)) {
            return "cmcc";
        } else if ("46003".equals(sim)) {
            return "ctc";
        } else if ("46005".equals(sim)) {
            return "ctc";
        }
        return "other";
    }

    public static String getPhoneNumber() {
        // Uses hasPermission, so below API 23 the line number is always requested. The number
        // itself may be null or empty, depending on the SIM.
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tmgr = (TelephonyManager)AppContextHolder.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tmgr != null) {
                return tmgr.getLine1Number();
            } else {
                return "";
            }
        } else
            return "";

    }

    public static String getSimOperator() {
        TelephonyManager tmgr = (TelephonyManager) AppContextHolder.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            return tmgr.getSimOperator();
        } else {
            return "";
        }
    }

    public static String getPhoneTypeName() {
        int type = getPhoneType();
        // A phone type without a branch, including -1 from a missing service, maps to "UNKNOW".
        if (type == TelephonyManager.PHONE_TYPE_CDMA) {
            return "CDMA";
        } else if (type == TelephonyManager.PHONE_TYPE_GSM) {
            return "GSM";
        } else if (type == TelephonyManager.PHONE_TYPE_SIP) {
            return "SIP";
        }
        return "UNKNOW";
    }

    public static int getPhoneType() {
        TelephonyManager tmgr = (TelephonyManager)AppContextHolder.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            return tmgr.getPhoneType();
        } else {
            // -1 matches none of the TelephonyManager phone type constants, so getPhoneTypeName
            // maps it to "UNKNOW".
            return -1;
        }
    }

    public static String getNetworkTypeCode() {
        TelephonyManager tm = (TelephonyManager)AppContextHolder.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // Returns the numeric network type as decimal text, for example 13 becomes "13".
        return "" + tm.getNetworkType();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSensorNames() {
        String sensor = "unknown";
        try {
            SensorManager sensorManager = (SensorManager) AppContextHolder
                    .getContext().getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> listSensor = sensorManager
                    .getSensorList(Sensor.TYPE_ALL);

            String names = "";
            if ((listSensor != null) && (listSensor.size() > 0)) {
                // Joins the names of at most the first two sensors, with no separator. No sensors,
                // empty names or any throwable leave "unknown".
                int size = listSensor.size() >= 2 ? 2 : listSensor.size();
                for (int i = 0; i < size; i++) {
                    names += listSensor.get(i).getName();
                }
            }
            if (!TextUtils.isEmpty(names)) {
                sensor = names;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sensor;
    }

    public static String getOperatorName() {
        TelephonyManager tmgr = (TelephonyManager)AppContextHolder.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            return tmgr.getNetworkOperatorName();
        } else {
            return "UNKNOW";
        }
    }

    public static String getSubscriberId() {
        String id = "";
        // Without phone state permission, or without a telephony service, "" is returned.
        // Exceptions are logged and also give "".
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tmgr = (TelephonyManager) AppContextHolder.getContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (tmgr != null) {
                    return tmgr.getSubscriberId();
                }
            } catch (Exception e) {
                Log4Android.getInstance().logError(e);
            }
        }
        return id;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static void copyToClipboard(CharSequence text) {
        try {
            ClipboardManager clipboard =
                    (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Stores a plain-text clip with an empty label. Any failure, such as a missing
            // clipboard service, is silently ignored.
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
        } catch (Throwable t) {
        }
    }

    public static boolean setStatusBarDarkMode(Activity activity, final boolean darkmode) {
        // Only Xiaomi devices on API 21+ take this path. Everywhere else, or if any reflective
        // step throws, the result is false.
        if(DeviceInfo.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkmodeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. Passing the dark mode flag as the mask
                // sets the bit when darkmode is true and clears it when false, leaving other extra
                // flags alone.
                extraFlagField.invoke(activity.getWindow(), darkmode ? darkmodeFlag : 0, darkmodeFlag);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isAppLaunchable(String pkgName) {
        // Needs both a launch intent and at least one activity that resolves it with
        // MATCH_DEFAULT_ONLY. Either one missing gives false.
        Intent intent = AppContextHolder.getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> infos = AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos == null || infos.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否支持状态栏深色文字（6.0及以上）
     */
    public static boolean supportsDarkStatusBarText() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 设置状态栏文字为深色或浅色
     */
    public static void setStatusBarDarkText(android.app.Activity activity, boolean dark) {
        if (activity == null || !supportsDarkStatusBarText()) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        // Reads the current visibility flags and toggles only the light status bar bit, so other
        // system UI flags already set on the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
