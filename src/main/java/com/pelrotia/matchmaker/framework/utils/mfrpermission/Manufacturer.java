/*
 * Holds one ManufacturerSetting per supported vendor and forwards calls to it. isCurrentMfr
 * compares PermissionChecker's device manufacturer with the vendor name, and BasePermission scans
 * values() to find the match.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.text.TextUtils;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.support.permission.PermissionChecker;

public enum Manufacturer implements ManufacturerSetting {
    OPPO(OppoManufacturer.class),
    VIVO(VivoPermissionHandler.class),
    XIAOMI(XiaomiManufacturer.class),
    SAMSUNG(SamsungPermissionHandler.class),
    MEIZU(MeizuManufacturer.class),
    HUAWEI(HuaweiManufacturer.class);

    private ManufacturerSetting manufacturer;

    /**
     * Each implementation is built once by reflection when the enum loads; if that fails the field
     * stays null, and the methods then return an empty string or false, or do nothing.
     */
    Manufacturer(Class<? extends ManufacturerSetting> manufacturerSetting) {
        try {
            manufacturer = manufacturerSetting.newInstance();
        } catch (InstantiationException e) {
            Log4Android.j().g(e);
        } catch (IllegalAccessException e) {
            Log4Android.j().g(e);
        }

    }


    @Override
    public String getMfrString() {
        if (manufacturer != null) {
            return manufacturer.getMfrString();
        }
        return "";
    }

    /**
     * False when the reported manufacturer is null or "" or no setting was built; case is ignored,
     * so "OPPO" matches "Oppo".
     */
    public boolean isCurrentMfr() {
        String mfr = PermissionChecker.getManufacturer();
        if (!TextUtils.isEmpty(mfr)) {
            if (manufacturer != null) {
                return mfr.equalsIgnoreCase(manufacturer.getMfrString());
            }
        }
        return false;

    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        if (manufacturer != null) {
            manufacturer.gotoSetting(context, permission);
        }
    }

    @Override
    public String getForbiddenText(MfrPermission permission) {
        if (manufacturer != null)
            return manufacturer.getForbiddenText(permission);
        return "";
    }
}
