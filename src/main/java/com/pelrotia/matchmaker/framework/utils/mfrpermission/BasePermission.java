/*
 * Shared base for each permission checker. It supplies the prompt text and settings navigation
 * that MfrPermission delegates to, using the first matching entry of Manufacturer.values() and
 * generic behaviour when none matches. Subclasses implement only check, and MfrPermission sets the
 * permission field right after construction.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.util.AppConfig2;

abstract class BasePermission implements PermissionSetting {

    MfrPermission permission;

    MfrPermission getPermission() {
        return permission;
    }

    @Override
    public boolean isCheckable(Context context) {

        return true;
    }


    @Override
    public String getForbiddenText() {
        // The first manufacturer matching the device wins, and its text is returned even when
        // empty, so the generic text below is used only on unlisted devices.
        for (Manufacturer manufacturer : Manufacturer.values()) {
            if (manufacturer.isCurrentMfr()) {
                return manufacturer.getForbiddenText(getPermission());
            }
        }
        if (permission == MfrPermission.Notification) {
            return "请在「手机设置」—「通知」—「" + AppConfig2.getAppDisplayName() + "」打开「允许通知」";
        } else {
            return "请在「手机设置」—「应用」—「" + AppConfig2.getAppDisplayName() + "」—「权限」打开允许权限";
        }
    }

    @Override
    public void gotoSetting(Context context) throws Exception {
        for (Manufacturer manufacturer : Manufacturer.values()) {
            if (manufacturer.isCurrentMfr()) {
                // If the vendor page throws, general system settings open instead; the return then
                // keeps the fallback below from opening a second screen.
                try {
                    manufacturer.gotoSetting(context, getPermission());
                } catch (Exception e) {
                    Log4Android.j().g(e);
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                }
                return;
            }
        }

        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    @Override
    public abstract boolean check(Context context);

}
