package talvetra.com.mklibrary.core.env;

import android.content.Context;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;

/**
 * App identity given to the kit and the kit's folders: base (mk/ in the app's files), data and
 * log under it. Folders are null before the app context is known.
 */
public final class SdkEnvironment {
    private static volatile String appId;
    private static volatile String channel;
    private static volatile String secret;
    private static volatile String appVersion = "";

    private SdkEnvironment() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setSecret(String s) {
        secret = s;
    }

    public static String getSecret() {
        return secret;
    }

    public static void setAppVersion(String version) {
        appVersion = version == null ? "" : version;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static File getBaseDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        return dir(new File(context.getFilesDir(), "mk"));
    }

    public static File getDataDir() {
        File base = getBaseDir();
        return base == null ? null : dir(new File(base, "data"));
    }

    public static File getLogDir() {
        File base = getBaseDir();
        return base == null ? null : dir(new File(base, "log"));
    }

    private static File dir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
