/*
 * Tells whether the screen has a notch and how tall it is, picking a probe by Build.MANUFACTURER.
 * Huawei and vivo are probed through reflection on vendor classes, and OPPO through a
 * package-manager feature flag. Any other maker goes to DeviceInfo's cutout check. The Context
 * comes from the MNFCService singleton, and if it is null the methods return 0 or false.
 * isNotchScreen caches its answer in static flags guarded by a shared lock. getNotchHeight calls
 * it first, then caches either the Huawei notch size or the status bar height, which is cached
 * again on its own. isForceBlackEnabled is a separate read of a global setting.
 */
package com.talvetra.mncertification.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import com.galravan.mdlog.MDLog;
import com.talvetra.mncertification.MNFCService;

import java.lang.reflect.Method;

/**
 * 刘海屏工具类
 */
public class NotchHelper {
    private static boolean notchScreen;
    public static final String logTag = "b";

    private static int cachedStatusBarHeight = -1;

    /**
     * Only meaningful once notchHeightCached is true. The non-notch branch overwrites it with 0 on
     * every call.
     */
    private static int notchHeight;
    public static int getNotchHeight() {
        Context ctx = MNFCService.getInstance().getContext();
        if (ctx == null) {
            return 0;
        }
        if(isNotchScreen()) {
            if(!notchHeightCached) {
                synchronized (lock) {
                    if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                        // Index 1 of the returned pair is used as the height. If reflection fails
                        // the pair is {0, 0}, so 0 is cached.
                        int[] sizeArr = getHwNotchSizes(ctx);
                        notchHeight = sizeArr[1];
                    }else {
                        notchHeight = getStatusBarHeight(ctx);
                    }
                    notchHeightCached = true;
                }
            }
        } else {
            notchHeight = 0;
        }
        MDLog.i(logTag, "getNotchHeight height = " + notchHeight);
        return notchHeight;
    }

    /**
     * The return in finally hands back the default {0, 0} whatever was thrown, including errors
     * not caught above.
     */
    private static int[] getHwNotchSizes(Context ctx) {
        int[] ret = new int[] {0, 0};
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MDLog.w(logTag, "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MDLog.w(logTag, "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            MDLog.w(logTag, "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    public static int getStatusBarHeight(Context context) {

        // -1 means not yet computed. The first value is kept for the rest of the process, whatever
        // context later calls pass.
        if (cachedStatusBarHeight != -1)
            return cachedStatusBarHeight;

        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);

        // The fallback is 25dp in pixels, so a density of 3.0 gives 75 px.
        if (statusBarHeight == 0) {
            statusBarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics()));
        }
        cachedStatusBarHeight = statusBarHeight;
        return statusBarHeight;
    }

    /**
     * 判断 华为 是否有刘海屏
     */
    private static boolean hasHwNotch(Context ctx) {
        // As with getHwNotchSizes, the finally return makes any reflection failure come back as
        // false.
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            MDLog.w(logTag, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            MDLog.w(logTag, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            MDLog.w(logTag, "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 判断 oppo 是否有刘海屏
     */
    private static boolean hasOppoNotch() {
        Context ctx = MNFCService.getInstance().getContext();
        if (ctx == null) {
            return false;
        }
        return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断 Vivo 是否有刘海屏
     */
    private static boolean hasVivoNotch() {
        // Any exception from the lookup or the call, or a null result, ends as false.
        boolean ret = false;
        try {
            Class FtFeature = Class.forName("android.util.FtFeature");
            if (FtFeature == null) {
                return false;
            }
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            if (method == null) {
                return false;
            }
            // The flag value is passed to the vendor method exactly as written.
            Object obj = method.invoke(FtFeature, 0x00000020);
            if (obj == null) {
                return false;
            }
            ret = (boolean) obj;
        } catch (Exception e){
            ret = false;
        }
        return ret;
    }


    /**
     * Reads Settings.Global "force_black" on API 17 and above. Only the value 1 counts, and a
     * missing key defaults to 0. Older APIs or a null context give false.
     */
    public static boolean isForceBlackEnabled(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context ctx = MNFCService.getInstance().getContext();
            if (ctx == null) {
                return false;
            }
            return Settings.Global.getInt(ctx.getContentResolver(), "force_black", 0) == 1;
        }
        return false;
    }

    private static boolean notchChecked;
    public static boolean isNotchScreen() {
        if (!notchChecked) {
            synchronized (lock) {
                // Maker names are compared ignoring case, and the first match wins.
                if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    notchScreen = hasVivoNotch();
                } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    Context ctx = MNFCService.getInstance().getContext();
                    if (ctx == null) {
                        // This returns before notchChecked is set, so the next call tries again.
                        return false;
                    }
                    notchScreen = hasHwNotch(ctx);
                } else if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                    notchScreen = hasOppoNotch();
                } else if (DeviceInfo.isCutoutApiAvailable()) {
                    notchScreen = DeviceInfo.hasDisplayCutout();
                } else {
                    notchScreen = false;
                }
            }
            // The flag is set outside the lock, after the vendor branch has stored its answer.
            notchChecked = true;
        }
        MDLog.i(logTag, "isNotchScreen = " + notchScreen);
        return notchScreen;
    }

    /**
     * Guards both notch caches. As a static final it is set up before any static method can run.
     */
    private static final Object lock = new Object();

    private static boolean notchHeightCached;
}
