/*
 * Public entry point for four permissions, each backed by a BasePermission checker created by
 * reflection. Calls forward to that checker; if it could not be built, check and isCheckable
 * report true, the prompt is empty and gotoSetting does nothing.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;

import com.talvetra.mmutil.log.Log4Android;

public enum MfrPermission implements PermissionSetting {
    Notification(NotificationOpsChecker.class),
    Microphone(MicrophoneChecker.class),
    Camera(CameraChecker.class),
    Location(LocationServiceChecker.class);

    BasePermission permissionInstance;

    MfrPermission(Class<? extends BasePermission> permission) {

        try {
            permissionInstance = permission.newInstance();
            // Back-link so the checker's manufacturer lookups know which permission to describe.
            permissionInstance.permission = this;
        } catch (Throwable e) {
            Log4Android.j().g(e);
        }
    }

    @Override
    public boolean check(Context context) {
        if (permissionInstance != null) {
            return permissionInstance.check(context);
        }
        return true;
    }

    /**
     * 该权限在该手机品牌上是否能检测
     */
    @Override
    public boolean isCheckable(Context context) {
        if (permissionInstance != null) {
            return permissionInstance.isCheckable(context);
        }
        return true;
    }

    @Override
    public String getForbiddenText() {
        if (permissionInstance != null) {
            return permissionInstance.getForbiddenText();

        }
        return "";
    }

    @Override
    public void gotoSetting(Context context) {
        if (permissionInstance != null) {
            // Navigation errors are logged and swallowed here, so callers need no try block
            // although the interface declares Exception.
            try {
                permissionInstance.gotoSetting(context);
            } catch (Exception e) {
                Log4Android.j().g(e);
            }
        }

    }

}
