/*
 * Detects display notches and reads notch and status bar sizes. hasNotch picks a vendor-specific
 * check by manufacturer. Vendor classes are reached by reflection, and any reflective failure
 * yields false or a zero size. hasDisplayCutout uses the platform cutout API from Android 9 and
 * caches its answer in a static shared by all later calls. applyHuaweiNotchFlag adds a vendor
 * layout flag to a window's attributes by the same reflective route.
 */
package com.talvetra.baseroom.drawable;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.DeviceInfo;
import com.talvetra.mmutil.app.AppContextHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * <br>
 * 刘海屏宽高
 */
public class NotchUtil {
    /**
     * Flag value passed to the vendor addHwFlags method in addHuaweiNotchFlags.
     */
    public static final int FLAG_HW_NOTCH_NO_LIMITS = 0x00010000;

    public static int[] getNotchSize(@NonNull Context context) {

        // Always uses the Huawei reflective lookup, whatever the manufacturer; where that class is
        // missing, the result is {0, 0}.
        return getHuaweiNotchSize(context.getApplicationContext());
    }

    /**
     * 获取华为手机刘海屏宽高
     */
    private static int[] getHuaweiNotchSize(@NonNull Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The static method is invoked with the Class as receiver, which reflection ignores
            // for static methods.
            return (int[]) get.invoke(HwNotchSizeUtil);

        } catch (Throwable e) {
        }
        return ret;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeightInternal(context.getApplicationContext());
    }

    private static int getStatusBarHeightInternal(Context context) {
        int result = 0;
        // Looks up the framework dimen by name and returns 0 when the resource is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * -1 means not yet determined, 0 means no cutout and 1 means cutout; volatile makes a value
     * written on one thread visible on others.
     */
    private static volatile int cachedNotchState = -1;

    /**
     * 是否有刘海
     */
    public static boolean hasNotch() {
        //通过制造商判断
        if (DeviceInfo.isVivo()) {
            return hasVivoNotch();
        } else if (DeviceInfo.isHuawei() || Build.MANUFACTURER.toLowerCase().contains("honor")) {
            return hasHuaweiNotch();
        } else if (DeviceInfo.isOppo()) {
            return hasOppoNotch();
        } else if (DeviceInfo.isXiaomi()) {
            return DeviceInfo.hasNotch();
        }
        return false;
    }

    /**
     * 判断是否是华为刘海屏
     */
    private static boolean hasHuaweiNotch() {
        boolean ret = false;
        try {
            Class hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * 判断是否是是OPPO刘海屏
     */
    private static boolean hasOppoNotch() {
        return AppContextHolder.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否是是VIVO刘海屏
     */
    private static boolean hasVivoNotch() {
        boolean ret = false;
        try {
            Class<?> clazz = Class.forName("android.util.FtFeature");
            if (null == clazz) {
                return false;
            }

            Method method = clazz.getMethod("isFeatureSupport", int.class);
            if (null == method) {
                return false;
            }

            // A null result or any exception leaves the answer false.
            Object obj = method.invoke(clazz, (int) 0x00000020);
            if (null == obj) {
                return false;
            }
            ret = (boolean) obj;
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean hasDisplayCutout(Activity activity) {
        // Once cached, the answer is reused for every activity without reading insets again.
        if (NotchUtil.cachedNotchState >= 0) {
            return NotchUtil.cachedNotchState == 1;
        }
        //刘海屏幕小于android 9.0，用户是不能做设置的，因此只要一个view占用了状态栏空间，该view就处于刘海下方。
        //这个View可以是根布局，也可以是自己布局内的某个view。
        if (activity == null) {
            return false;
        }
        View decorView;
        WindowInsets windowInsets;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decorView = activity.getWindow().getDecorView();
            windowInsets = decorView.getRootWindowInsets();
            // Root insets are null until the decor view is attached, so that false result is not
            // cached and a later call can retry.
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                NotchUtil.cachedNotchState = displayCutout != null ? 1 : 0;
                return NotchUtil.cachedNotchState == 1;
            } else {
                return false;
            }
        } else {
            // Below Android 9 there is no cutout API, so the state is cached as no cutout.
            NotchUtil.cachedNotchState = 0;
        }
        return false;
    }

    public static void applyHuaweiNotchFlag(Window window) {
        // Only a case-insensitive "huawei" manufacturer qualifies here, which is narrower than the
        // vendor test in hasNotch.
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            addHuaweiNotchFlags(window);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void addHuaweiNotchFlags(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class HwNotchSizeUtil = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor constructor = HwNotchSizeUtil.getConstructor(WindowManager.LayoutParams.class);
            // The vendor LayoutParamsEx wraps the window's own LayoutParams, and addHwFlags sets
            // the flag through it; any reflection failure is ignored.
            Object layoutParamsExObj = constructor.newInstance(lp);
            Method method = HwNotchSizeUtil.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, NotchUtil.FLAG_HW_NOTCH_NO_LIMITS);
        } catch (Exception e) {

        }
    }
}
