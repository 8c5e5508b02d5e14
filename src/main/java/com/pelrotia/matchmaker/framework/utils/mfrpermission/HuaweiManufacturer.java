/*
 * Huawei prompts and settings navigation, used through Manufacturer.HUAWEI; notification has its
 * own wording and screen, while camera, location and microphone name their permission entry.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.util.AppConfig2;

class HuaweiManufacturer implements ManufacturerSetting {


    @Override
    public String getMfrString() {
        // Compared case-insensitively with the device manufacturer in Manufacturer.isCurrentMfr.
        return "Huawei";
    }

    @Override
    public String getForbiddenText(MfrPermission permission) {
        if (permission == MfrPermission.Notification)
            return "请在「手机设置」—「通知中心」—「" + AppConfig2.getAppDisplayName() + "」打开「允许」";
        if (permission == MfrPermission.Camera) {
            return "请在「手机设置」—「权限管理」-「调用摄像头」—「" + AppConfig2.getAppDisplayName() + "」打开「允许」";
        }
        if (permission == MfrPermission.Location) {
            return "请在「手机设置」—「权限管理」-「读取位置信息」—「" + AppConfig2.getAppDisplayName() + "」打开「允许」";
        }
        if (permission == MfrPermission.Microphone) {
            return "请在「手机设置」—「权限管理」-「录音」—「" + AppConfig2.getAppDisplayName() + "」打开「允许」";
        }
        return "";
    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        // Notifications open the system manager's notification screen directly, and any failure
        // propagates to BasePermission, which then opens general settings.
        if (permission == MfrPermission.Notification) {

            Intent intent = new Intent();
            intent.setComponent(new
                    ComponentName("com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            // Other permissions try the system manager's permission screen with this app's package
            // name as an extra; if that throws, a second settings component is tried, and a
            // failure there also propagates.
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.GtActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                Log4Android.j().g(e);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.Android.settings",
                        "com.android.settings.permission.TabItem"));
                context.startActivity(intent);
            }
        }
    }
}
