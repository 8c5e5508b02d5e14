/*
 * Static helpers built around one application Context. Most helpers read appContext directly or
 * through getContext, so init must have stored a context before they run. The class builds
 * identification strings: two user-agent formats and a kit variant. These combine app version,
 * device model, OS version, screen size and a market channel read from manifest metadata. Other
 * helpers read package data such as version, base package name and signing certificate, install
 * APKs, parse colors and fingerprints, and describe the thread stack or page records. The user
 * agent, content resolver, external data dir, inflater and base package name are each computed
 * once and cached in static fields.
 */
package com.pelrotia.matchmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.base.StepMonitor;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.DeviceInfo;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.common.permission.PermissionChecker;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AppEnv {

    /**
     * Shared by nearly every helper; only init assigns it, and only while it is still null.
     */
    private static Context appContext;

    private static final String SDK_VERSION = "1.0.0";

    private static ContentResolver contentResolver;

    private static final String DATA_DIR_FORMAT = "Android/data/%s";

    private static File externalDataDir;

    private static Bitmap placeholderBitmap;

    private static Bitmap thumbnailBitmap;

    private static Bitmap defaultBitmap;

    private static LayoutInflater layoutInflater;

    private static String cachedPackageName;

    /**
     * Compared with Process.myPid in isMainProcess; while it stays -1 no process matches, so that
     * check returns false.
     */
    public static int mainPid = -1;

    public static String extraInfo = "";

    public static final int PLATFORM_ANDROID = 1;

    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    public static boolean isLegacyDevice = false;

    static {
        // Evaluated once at class load; the flag turns true only for the two listed device model
        // strings.
        if ("GT-I9100".equals(PermissionChecker.getDeviceModel()) ||
                "GT-I9100G".equals(PermissionChecker.getDeviceModel())) {
            isLegacyDevice = true;
        }
    }

    /**
     * Newer platforms divide the ActivityManager byte total down to megabytes. Older ones parse
     * the first line of /proc/meminfo: "MemTotal: 3911012 kB" splits on whitespace to 3911012, and
     * dividing by 1024 gives 3819. The result is -1 if reading or parsing throws, and 0 if the
     * file has no first line.
     */
    public static long getTotalMemoryMb() {
        if (DeviceInfo.isJellyBeanOrLater()) {
            ActivityManager am = (ActivityManager) AppEnv.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem / (1024 * 1024);
        }
        long total = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            if (line != null) {
                line = line.split("\\s+")[1];
                total = Integer.parseInt(line) / 1024;
            }
            bufferedReader.close();
        } catch (Exception e) {
            total = -1L;
        }
        return total;
    }

    /**
     * Cache read by getUserAgent; it is public and writable, and an empty value makes the next
     * call rebuild it.
     */
    public static String userAgent = null;

    /**
     * Built once and then reused. It holds a product token with the app version, the platform
     * type, then a parenthesised, semicolon-separated list: model, OS version, Gapps 1 or 0,
     * width_height, market channel and extra device text.
     */
    public static String getUserAgent() {
        if (StringUtils.isEmpty(userAgent)) {
            StringBuilder sb = new StringBuilder();
            sb.append("MomoGame").append("/").append(getAppVersionName());

            sb.append(" ").append("Android").append("/").append(getPlatformType());

            sb.append(" ").append("(");
            sb.append(PermissionChecker.getDeviceModel() + ";");
            sb.append(" ").append("Android " + DeviceInfo.getOsVersion() + ";");
            sb.append(" ").append("Gapps " + (AppEnv.hasGoogleMapsApi() ? 1 : 0) + ";");
            sb.append(" ").append(AppContextHolder.getScreenWidth() + "_" + AppContextHolder.getScreenHeight() + ";");
            sb.append(" ").append(getMarketChannel() + ";");
            sb.append(" ").append(PermissionChecker.getDeviceExtra());
            sb.append(")");

            try {
                userAgent = new String(sb.toString().getBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                userAgent = sb.toString();
            }
        }
        return userAgent;
    }

    /**
     * Returns the empty string, not null, when the package lookup throws.
     */
    public static String getAppVersionName() {
        try {
            return AppEnv.getContext()
                    .getPackageManager()
                    .getPackageInfo(AppEnv.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS)
                    .versionName;
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
            return "";
        }
    }

    /**
     * Keeps the text before the first underscore, so "2.3.1_beta" becomes "2.3.1". Names without
     * an underscore, and a null name, are returned unchanged.
     */
    public static String getBaseVersionName() {
        try {
            String fullVersionName = AppEnv.getContext()
                    .getPackageManager()
                    .getPackageInfo(AppEnv.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS)
                    .versionName;
            if (fullVersionName != null && fullVersionName.contains("_")) {
                return fullVersionName.split("_")[0];
            }
            return fullVersionName;
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
            return "";
        }
    }

    /**
     * OPTIONS_RECYCLE_INPUT recycles the full-size frame after scaling, so only the returned
     * bitmap stays usable.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
            int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Unlike getUserAgent this is rebuilt on every call. It ends with netType/1 on Wi-Fi and
     * netType/0 otherwise, so it follows the current network.
     */
    public static String getWebViewUserAgent() {

        StringBuilder sb = new StringBuilder();
        sb.append("momoWebView").append("/");

        sb.append(getAppVersionName() + " android/");
        sb.append(getPlatformType() + "(");
        sb.append(PermissionChecker.getDeviceModel() + ";");
        sb.append("android " + DeviceInfo.getOsVersion() + ";");
        sb.append(AppContextHolder.getScreenWidth() + "_" + AppContextHolder.getScreenHeight() + ";");
        sb.append(getMarketChannel() + ";");
        sb.append("netType/" + (NetworkUtils2.isWifi() ? 1 : 0));
        sb.append(")");

        return sb.toString();
    }

    /**
     * Detects the Maps add-on only by whether its activity class can be loaded; any exception
     * counts as absent.
     */
    public static boolean hasGoogleMapsApi() {
        try {
            Class.forName("com.google.android.maps.MapActivity");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean kitEnabled = false;

    public static boolean isKitEnabled() {
        return kitEnabled;
    }

    /**
     * Only text that parses as a JSON object passes; an array such as "[1]" or malformed text
     * makes the constructor throw and yields false.
     */
    public static boolean isValidJson(String json) {
        try {
            new JSONObject(json);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isMainProcess() {
        return mainPid == Process.myPid();
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static Animation loadAnimation(int id) {
        return AnimationUtils.loadAnimation(appContext, id);
    }

    /**
     * Only the first context passed is kept and later calls are ignored, so that context stays
     * referenced for the life of the process.
     */
    public static void init(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public static boolean installApk(Context context, File apkFile, String mimeType) {
        try {
            if (!apkFile.exists()) {
                return false;
            }
            Intent apkIntent = new Intent();
            apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkIntent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, getFileProviderAuthority(), apkFile);
                apkIntent.setDataAndType(contentUri, mimeType);
                apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkIntent.setDataAndType(Uri.fromFile(apkFile), mimeType);
            }
            context.startActivity(apkIntent);
        } catch (Exception e) {
            MDLog.printErrStackTrace(MatchConstants.CAMEL_TAG, e);
            return false;
        }
        return true;
    }

    public static int parseColor(String color) {
        return parseColorOrDefault(color, Color.rgb(52, 98, 255));
    }

    /**
     * Expects decimal "r,g,b" text: "255,128,0" gives rgb(255,128,0). Fewer than three parts or a
     * non-number throws inside the try and falls through to defaultColor; parts after the third
     * are ignored.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        if (!TextUtils.isEmpty(color)) {
            String[] colorArr = color.split(",");
            int[] colorIntArr = new int[3];
            try {
                colorIntArr[0] = Integer.parseInt(colorArr[0]);
                colorIntArr[1] = Integer.parseInt(colorArr[1]);
                colorIntArr[2] = Integer.parseInt(colorArr[2]);
                return Color.rgb(colorIntArr[0], colorIntArr[1], colorIntArr[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultColor;
    }

    /**
     * Registers on the stored application context, so removal has to go through the matching
     * unregisterReceiver here.
     */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        appContext.registerReceiver(receiver, filter);
    }

    public static int getPlatformType() {
        return 1;
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(CharSequence text) {
        try {
            // Honeycomb and later use the content ClipboardManager with an empty label; older
            // releases use the text-only manager. Exceptions are swallowed, so a failed copy is
            // silent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) appContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("", text));
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) appContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        } catch (Exception e) {
        }
    }

    public static int getKitId() {
        return 1820;
    }

    public static void setKitEnabled(boolean enabled) {
        kitEnabled = enabled;
    }

    /**
     * Returns false instead of throwing when the receiver was never registered or removal fails.
     */
    public static boolean unregisterReceiver(BroadcastReceiver receiver) {
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads the SP_GAME_MARKET metadata entry of the base package. Missing metadata makes the
     * lookup throw and yields the empty string, while a missing key yields the text "null" through
     * String.valueOf.
     */
    public static String getMarketChannel() {
        String marketChannel = "";
        try {
            Context context = AppEnv.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(AppEnv.getBasePackageName(), PackageManager.GET_META_DATA);
            marketChannel = String.valueOf(applicationInfo.metaData.get("SP_GAME_MARKET"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketChannel;
    }

    /**
     * True only when a launch intent exists and at least one activity resolves it with the default
     * category.
     */
    public static boolean isPackageLaunchable(String packageName) {
        Intent launchIntent = getContext().getPackageManager()
                .getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            return false;
        }

        List<ResolveInfo> resolvedActivities = getContext().getPackageManager()
                .queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);

        return resolvedActivities != null && !resolvedActivities.isEmpty();
    }

    public static Bitmap decodeBitmapResource(int resId) {
        return BitmapFactory.decodeResource(DisplayUtils.getResources(), resId);
    }

    /**
     * The APK path is only used if the package manager lookup throws.
     */
    public static Signature getAppSignature() throws Exception {
        String publicSourceDir = AppEnv.getContext().getApplicationInfo().publicSourceDir;
        return getSignatureFromPath(publicSourceDir);
    }

    // Falls back to parsing the APK when the package manager lookup fails.
    public static Signature getSignatureFromPath(String path) throws Exception {
        try {
            return getSignatureFromPackageManager();
        } catch (Exception e) {
            try {
                return getSignatureFromApk(path);
            } catch (Exception e1) {
                MDLog.printErrStackTrace(MatchConstants.CAMEL_TAG, e1);
                throw e1;
            }
        }
    }

    // Reads the certificates through the hidden PackageParser API via reflection.
    public static Signature getSignatureFromApk(String path) throws Exception {
        Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
        Method packageParserParsePackageMethod = packageParserClass.getMethod("parsePackage",
                File.class, String.class, DisplayMetrics.class, Integer.TYPE);
        Object packageParser = packageParserClass.getConstructor(String.class)
                .newInstance("");
        File apkFile = new File(path);
        Object packageObj = packageParserParsePackageMethod.invoke(packageParser,
                apkFile, null, AppEnv.getContext().getResources().getDisplayMetrics(),
                4);
        Method collectCertificatesMethod = packageParserClass.getMethod("collectCertificates",
                Class.forName("android.content.pm.PackageParser$Package"), Integer.TYPE);
        collectCertificatesMethod.invoke(packageParser, packageObj,
                PackageManager.GET_SIGNATURES);
        Field mSignaturesField = packageObj.getClass().getField("mSignatures");
        Signature[] signatures = (Signature[]) mSignaturesField.get(packageObj);
        // Only the first certificate is returned; an empty array gives null.
        if (signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    public static Signature getSignatureFromPackageManager() throws Exception {
        PackageInfo packageInfo = AppEnv.getContext().getPackageManager()
                .getPackageInfo(AppEnv.getContext().getPackageName(),
                        PackageManager.GET_SIGNATURES);
        // A null result here does not trigger the APK fallback in getSignatureFromPath, because
        // only an exception does.
        Signature[] signatures = packageInfo.signatures;
        if (signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    /**
     * MD5 of the signature's character form; null when no signature is found. Any failure is
     * logged and rethrown to the caller.
     */
    public static String getSignatureMd5() throws Exception {
        try {
            Signature signature = getAppSignature();
            if (signature != null) {
                return StringUtils.md5(signature.toCharsString());
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace(MatchConstants.CAMEL_TAG, e);
            throw e;
        }
        return null;
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Registering a null receiver only returns the current sticky battery intent without
     * subscribing; a full battery also counts as charging.
     */
    public static boolean isCharging(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Cached from appContext on first use, so init must already have run.
     */
    public static ContentResolver getContentResolver() {
        if (contentResolver == null) {
            contentResolver = appContext.getContentResolver();
        }
        return contentResolver;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Computed once as <external storage>/Android/data/<base package> and not recomputed
     * afterwards.
     */
    public static File getExternalDataDir() {
        if (externalDataDir == null) {
            externalDataDir = new File(Environment.getExternalStorageDirectory(),
                    String.format(Locale.US, DATA_DIR_FORMAT, AppEnv.getBasePackageName()));
        }
        return externalDataDir;
    }

    /**
     * Built from the base package name, so every process of the app yields the same authority.
     */
    public static String getFileProviderAuthority() {
        return AppEnv.getBasePackageName() + ".fileprovider";
    }

    /**
     * Keeps the last two slash-separated parts before the last colon. For example,
     * "brand/product/device:11/ID/123:user/release-keys" becomes "ID/123". A fingerprint with no
     * colon, or with fewer than three parts, is returned whole.
     */
    public static String getBuildFingerprint() {
        String fingerprint = Build.FINGERPRINT;
        String fp = fingerprint;
        int lastIndex = fp.lastIndexOf(':');
        if (lastIndex > 0) {
            String[] parts = fp.substring(0, lastIndex).split("/");
            if (parts.length > 2) {
                fp = parts[parts.length - 2] + "/";
                fp += parts[parts.length - 1];
            }
        }
        return fp;
    }

    /**
     * Malformed URLs log the message and return the empty string.
     */
    public static String getUrlHost(String url) {
        String host = "";
        try {
            URL u = new URL(url);
            host = u.getHost();
        } catch (Exception e) {
            MDLog.e("MKKit", e.getMessage());
        }
        return host;
    }

    @Deprecated
    public static LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(appContext);
        }
        return layoutInflater;
    }

    /**
     * Prefixes the fixed SDK version token to the WebView user agent.
     */
    public static String getKitUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("momoKit/").append(AppEnv.SDK_VERSION).append(" ");
        sb.append(AppEnv.getWebViewUserAgent());
        return sb.toString();
    }

    /**
     * Drops the WebView product token, leaving version, platform and device details.
     */
    public static String getWebViewUserAgentBody() {
        return AppEnv.getWebViewUserAgent().replace("momoWebView/", "");
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AppEnv.getContext()
                    .getPackageManager()
                    .getPackageInfo(AppEnv.getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS)
                    .versionCode;
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        return versionCode;
    }

    public static Object getSystemService(String key) {
        return appContext.getSystemService(key);
    }

    /**
     * Cut at the last colon on first call and cached, so "com.example.app:push" becomes
     * "com.example.app".
     */
    public static String getBasePackageName() {
        if (cachedPackageName == null) {
            cachedPackageName = appContext.getPackageName();
            if (cachedPackageName.contains(":")) {
                cachedPackageName = cachedPackageName.substring(0, cachedPackageName.lastIndexOf(':'));
            }
        }
        return cachedPackageName;
    }

    /**
     * Recurses up getParent and returns the topmost activity, or the given one if it has no
     * parent.
     */
    public static Activity getRootActivity(Activity activity) {
        Activity parent = activity.getParent();
        if (parent == null) {
            return activity;
        }
        return getRootActivity(parent);
    }

    /**
     * The trace includes the getStackTrace frame and this method itself; each frame is written as
     * class(file:line) on its own line.
     */
    public static String getStackTraceString() {
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder();
        sb.append("\nStack info, thread:" + Thread.currentThread().getName() + "\n");
        if (stackElements != null) {
            for (StackTraceElement e : stackElements) {
                sb.append(e.getClassName());
                sb.append("(");
                sb.append(e.getFileName());
                sb.append(":");
                sb.append(e.getLineNumber());
                sb.append(")");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Top-level records are joined by commas. A restored record gets "**", a named record gets
     * "(name)", and its child chain is listed in brackets. Records A (restored, page home) and B
     * with children C (page detail) then D give "A**(home),B[C(detail),D]"; child records never
     * get the restored mark.
     */
    public static String getPageStackDescription() {
        StringBuilder builder = new StringBuilder();
        StepMonitor.StepRecord record;
        for (StepMonitor.StepRecord rec : StepMonitor.getRecords()) {
            // The comma check tests for existing text, so nothing is written before the first
            // record.
            if (!TextUtils.isEmpty(builder)) {
                builder.append(",");
            }
            builder.append(rec.className);
            if (rec.restored) {
                builder.append("**");
            }
            if (!TextUtils.isEmpty(rec.pageName)) {
                builder.append("(");
                builder.append(rec.pageName);
                builder.append(")");
            }
            if (rec.child != null) {
                builder.append("[");
                record = rec.child;
                int index = 0;
                while (record != null) {
                    if (index > 0) {
                        builder.append(",");
                    }
                    builder.append(record.className);
                    if (!TextUtils.isEmpty(record.pageName)) {
                        builder.append("(");
                        builder.append(record.pageName);
                        builder.append(")");
                    }
                    record = record.child;
                    index++;
                }
                builder.append("]");
            }
        }
        return builder.toString();
    }
}
