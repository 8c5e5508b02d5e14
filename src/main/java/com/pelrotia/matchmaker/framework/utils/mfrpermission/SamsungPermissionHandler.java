/*
 * Supplies Samsung instructions naming the settings path, with the app's display name from
 * NetworkUtil, for each of the four permissions, and an empty string for any other value.
 * gotoSetting cannot open a settings page and always throws, so callers must catch the exception.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;

import com.pelrotia.matchmaker.util.NetworkUtil;

class SamsungPermissionHandler implements ManufacturerSetting {

    @Override
    public String getForbiddenText(MfrPermission permission) {
        if (MfrPermission.Notification == permission) {
            return "请在「手机设置」—「通知」—「"+ NetworkUtil.getAppDisplayName()+"」打开通知";
        }
        // Notification uses the phone's notification settings; the other three all go through the
        // application manager's permissions page.
        if (MfrPermission.Location == permission) {
            return "请在「手机设置」—「应用程序」—「应用程序管理器」—「"+NetworkUtil.getAppDisplayName()+"」—「权限」—开启位置信息";
        } else if (MfrPermission.Microphone == permission) {
            return "请在「手机设置」—「应用程序」—「应用程序管理器」—「"+ NetworkUtil.getAppDisplayName()+"」—「权限」—开启麦克风";
        } else if (MfrPermission.Camera == permission) {
            return "请在「手机设置」—「应用程序」—「应用程序管理器」—「"+ NetworkUtil.getAppDisplayName()+"」—「权限」—开启相机";
        }
        return "";
    }

    @Override
    public String getMfrString() {
        return "Samsung";
    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        // 不支持跳转设置页
        throw new Exception("not support");
    }

}
