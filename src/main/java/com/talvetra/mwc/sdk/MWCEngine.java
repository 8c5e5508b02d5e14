package com.talvetra.mwc.sdk;

import android.content.Context;
import android.util.Log;

import com.talvetra.mwc.sdk.provider.image.loader.ImageLoader;
import com.talvetra.mwc.sdk.provider.resource.ResourceLoader;

/**
 * Process-wide engine services: the application context, the image and resource loaders and the
 * engine log. init must run before modules read the context.
 */
public final class MWCEngine {
    private static final String TAG = "MWCEngine";
    private static Context context;
    private static final ImageLoader imageLoader = new ImageLoader();
    private static final ResourceLoader resourceLoader = new ResourceLoader();

    private MWCEngine() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /** Logs "[subTag] message" under tag at the given android.util.Log priority. */
    public static void log(int priority, String tag, String subTag, String message) {
        Log.println(priority, tag == null ? TAG : tag, "[" + subTag + "] " + message);
    }

    /** Logs a formatted warning, with the throwable's stack trace when one is given. */
    public static void log(String tag, Throwable tr, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        Log.w(tag == null ? TAG : tag, message, tr);
    }

    public static void logInfo(String tag, String subTag, String message) {
        log(Log.INFO, tag, subTag, message);
    }

    public static void logError(String tag, String subTag, String message) {
        log(Log.ERROR, tag, subTag, message);
    }

    public static void logVerbose(String tag, String subTag, String message) {
        log(Log.VERBOSE, tag, subTag, message);
    }
}
