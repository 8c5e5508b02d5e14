/*
 * Oppo prompts and settings navigation, used through Manufacturer.OPPO. Navigation tries a chain
 * of vendor screens, logging each failure and moving on. It throws only when the last step finds
 * nothing, which lets BasePermission open general settings.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.support.permission.PermissionChecker;

class OppoManufacturer implements ManufacturerSetting {


    @Override
    public String getMfrString() {
        // Matched case-insensitively, so a device reporting "OPPO" selects this vendor.
        return "Oppo";
    }

    @Override
    public String getForbiddenText(MfrPermission permission) {
        // Notification uses the status-bar settings path, while location, microphone and camera
        // point to the phone manager's app permission page.
        if (MfrPermission.Notification == permission) {
            return "请在「手机设置」—「通知与状态栏」—「通知管理」「" + AppConfig2.getAppDisplayName() + "」打开「允许通知」";
        }
        if (MfrPermission.Location == permission) {
            return "请在「手机管家」—「权限隐私」—「应用权限管理」—「" + AppConfig2.getAppDisplayName() + "」开启「读取位置信息」";
        }
        if (MfrPermission.Microphone == permission) {
            return "请在「手机管家」—「权限隐私」—「应用权限管理」—「" + AppConfig2.getAppDisplayName() + "」开启「录音或通话录音」";
        }
        if (MfrPermission.Camera == permission) {
            return "请在「手机管家」—「权限隐私」—「应用权限管理」—「" + AppConfig2.getAppDisplayName() + "」开启「使用摄像头」";
        }
        // Unreachable for the four current constants; only null gets here.
        return "";
    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        // If the chosen notification screen fails, the catch retries the ColorOS notification
        // center, and an exception there reaches the caller uncaught.
        if (MfrPermission.Notification == permission) {
            try {
                // R9 机型使用 coloros 的通知管理页
                String model = PermissionChecker.getModel();
                // Case-sensitive substring match, so "OPPO R9s Plus" qualifies but "oppo r9" does
                // not.
                if (model.contains("OPPO R9")) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.coloros.notificationmanager",
                            "com.coloros.notificationmanager.NotificationCenterActivity"));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.oppo.notification.center",
                            "com.oppo.notification.center.NotificationCenterActivity"));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Log4Android.j().g(e);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.coloros.notificationmanager",
                        "com.coloros.notificationmanager.NotificationCenterActivity"));
                context.startActivity(intent);
            }
        } else {
            // Other permissions try three steps in order: the older safecenter permission screen,
            // then the ColorOS safecenter permission screen, then the ColorOS safecenter launch
            // activity.
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.color.safecenter",
                        "com.color.safecenter.permission.PermissionManagerActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                Log4Android.j().g(e);
                try {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.PermissionManagerActivity"));
                    context.startActivity(intent);
                } catch (Exception ex) {
                    Log4Android.j().g(ex);
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launcher activity; that case becomes an exception rather than a silent
                    // no-op.
                    Intent launchIntentForPackage = context.getPackageManager()
                            .getLaunchIntentForPackage("com.coloros.safecenter");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntentForPackage);
                    } else {
                        throw new Exception("com.coloros.safecenter not exist");
                    }
                }
            }
        }
    }
}
