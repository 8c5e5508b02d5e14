/*
 * Checks and requests permission to draw over other apps through a lazily created shared instance.
 * Below Android 6.0, both operations pick a helper by ROM in the order Meizu, Xiaomi, Huawei, then
 * default, using RomTypeDetector. From 6.0 on, or when no ROM test matches, checking falls to
 * canDrawOverlaysCompat. Requesting always ends by opening the system overlay settings screen for
 * this package, even after a ROM-specific request.
 */
package com.pelrotia.matchmaker.util.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.talvetra.mmutil.log.Log4Android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OverlayPermissionManager {

    private static OverlayPermissionManager sInstance;

    private OverlayPermissionManager() {

    }

    public static OverlayPermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new OverlayPermissionManager();
        }
        return sInstance;
    }

    private boolean checkMeizuPermission(Context context) {
        return AppUtil.checkPermission(context);
    }

    private void requestMeizuPermission(Context context) {
        AppUtil.requestPermission(context);
    }

    private boolean checkXiaomiPermission(Context context) {
        return XiaomiOverlayPermission.checkPermission(context);
    }

    private void requestXiaomiPermission(Context context) {
        XiaomiOverlayPermission.requestPermission(context);
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiOverlayPermission.checkPermission(context);
    }

    private void requestHuaweiPermission(Context context) {
        HuaweiOverlayPermission.requestPermission(context);
    }

    private boolean checkDefaultPermission(Context context) {
        return DefaultOverlayPermission.checkPermission(context);
    }

    private void requestRomOverlayPermission(Context context) {
        DefaultOverlayPermission.requestPermission(context);
    }

    public void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeDetector.isMeizuRom()) {
                requestMeizuPermission(context);
            } else if (RomTypeDetector.isXiaomiRom()) {
                requestXiaomiPermission(context);
            } else if (RomTypeDetector.isHuaweiRom()) {
                requestHuaweiPermission(context);
            } else if (RomTypeDetector.isDefaultRom()) {
                requestRomOverlayPermission(context);
            }

        }
        openOverlaySettings(context);
    }

    public boolean hasOverlayPermission(Context context) {
        // A matching ROM returns its helper's answer directly; if none match, the check continues
        // below as it would on M and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeDetector.isMeizuRom()) {
                return checkMeizuPermission(context);
            } else if (RomTypeDetector.isXiaomiRom()) {
                return checkXiaomiPermission(context);
            } else if (RomTypeDetector.isHuaweiRom()) {
                return checkHuaweiPermission(context);
            } else if (RomTypeDetector.isDefaultRom()) {
                return checkDefaultPermission(context);
            }
        }
        return canDrawOverlaysCompat(context);
    }

    private boolean canDrawOverlaysCompat(Context context) {
        // 先检查小米，不使用sdk版本判断
        if (RomTypeDetector.isXiaomiRom()) {
            return checkXiaomiPermission(context);
        }

        // 6.0以下返回true
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                // 反射执行 Settings.canDrawOverlays(context)
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log4Android.j().g(e);
            }
        }


        return result;
    }


    private void openOverlaySettings(Context context) {

        // 打开悬浮窗权限设置页
        try {
            Class clazz = Settings.class;
            // The intent action is read reflectively from Settings; where the field is absent, as
            // below API 23, the exception is logged and no screen opens.
            Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

            Intent intent = new Intent(field.get(null).toString());
            // NEW_TASK is required because context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package: data Uri targets this app's own entry on the settings screen.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            Log4Android.j().g(e);

        }

    }

}
