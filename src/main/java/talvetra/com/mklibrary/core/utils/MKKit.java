package talvetra.com.mklibrary.core.utils;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import talvetra.com.mklibrary.core.env.SdkEnvironment;
import talvetra.com.mklibrary.core.safety.SafetyChecker;
import talvetra.com.mklibrary.monitor.Monitor;

/**
 * Global settings of the web kit, set once by SdkConfigBuilder.initialize.
 */
public final class MKKit {
    public static boolean legacyMode;

    private static Application application;
    private static boolean skipInit;
    private static boolean offlineMode;
    private static String baseUrl;
    private static CrashHandler crashHandler;
    private static DataSource2 dataSource;
    private static EnvironmentProvider environmentProvider;
    private static SafetyChecker safetyChecker;
    private static Monitor monitor;

    private MKKit() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setSkipInit(boolean skip) {
        skipInit = skip;
    }

    public static boolean isSkipInit() {
        return skipInit;
    }

    public static void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setCrashHandler(CrashHandler handler) {
        crashHandler = handler;
    }

    public static CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public static void setDataSource(DataSource2 source) {
        dataSource = source;
    }

    public static void setEnvironmentProvider(EnvironmentProvider provider) {
        environmentProvider = provider;
    }

    public static void setSafetyChecker(SafetyChecker checker) {
        safetyChecker = checker;
    }

    public static SafetyChecker getSafetyChecker() {
        return safetyChecker;
    }

    public static void setMonitor(Monitor m) {
        monitor = m;
    }

    public static Monitor getMonitor() {
        return monitor;
    }

    public static String getAppId() {
        return SdkEnvironment.getAppId();
    }

    /**
     * The host of the base url when one is set, else the environment's host; empty when neither.
     */
    public static String getHost() {
        if (!TextUtils.isEmpty(baseUrl)) {
            String host = Uri.parse(baseUrl).getHost();
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        String host = environmentProvider == null ? null : environmentProvider.getHost();
        return host == null ? "" : host;
    }

    /**
     * The signed-in user's id, empty when there is none.
     */
    public static String uid() {
        String uid = dataSource == null ? null : dataSource.getUid();
        return uid == null ? "" : uid;
    }
}
