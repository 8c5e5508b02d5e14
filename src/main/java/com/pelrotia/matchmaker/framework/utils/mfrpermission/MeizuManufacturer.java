/*
 * Meizu prompts and settings navigation, used through Manufacturer.MEIZU; every permission opens
 * the same app security screen.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.content.Intent;

import com.pelrotia.matchmaker.util.AppConfig2;

class MeizuManufacturer implements ManufacturerSetting {

    @Override
    public String getMfrString() {
        return "Meizu";
    }

    @Override
    public String getForbiddenText(MfrPermission permission) {
        // All four MfrPermission constants have a path here, so only a null permission reaches the
        // empty string.
        if (MfrPermission.Notification == permission) {
            return "请在「手机设置」—「通知与状态栏」—「应用通知管理」—「" + AppConfig2.getAppDisplayName() + "」打开「允许通知」";
        }
        if (MfrPermission.Location == permission) {
            return "请在「手机设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」— 打开「获取定位信息」";
        }
        if (MfrPermission.Microphone == permission) {
            return "请在「手机设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」— 打开「通话及本地录音」";
        }
        if (MfrPermission.Camera == permission) {
            return "请在「手机设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」— 打开「拍照和录像」";
        }
        return "";
    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        // The permission is ignored: the vendor security action starts with this app's package
        // name, and a failure propagates so BasePermission opens general settings.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
