package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.content.Intent;

import com.pelrotia.matchmaker.util.AppConfig2;

class XiaomiManufacturer implements ManufacturerSetting {


    @Override
    public String getMfrString() {
        return "Xiaomi";
    }

    @Override
    public String getForbiddenText(MfrPermission permission) {
        if (MfrPermission.Notification == permission) {
            return "请在「手机设置」—「通知和状态栏」—「通知管理」—「" + AppConfig2.getAppDisplayName() + "」打开「允许通知」";
        }
        if (MfrPermission.Location == permission) {
            return "请在「手机设置」—「应用设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」开启「定位」";
        }
        if (MfrPermission.Microphone == permission) {
            return "请在「手机设置」—「应用设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」开启「录音」";
        }
        if (MfrPermission.Camera == permission) {
            return "请在「手机设置」—「应用设置」—「应用管理」—「" + AppConfig2.getAppDisplayName() + "」—「权限管理」开启「相机」";
        }
        // An unlisted permission yields empty text.
        return "";
    }

    /**
     * Opens the app's permission editor of the system security app; a failure reaches the caller,
     * which opens generic settings.
     */
    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(intent);
    }
}
