package com.galravan.photon.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvetra.mmutil.app.AppContextHolder;

/**
 * Remembers the vendor token last registered, so the same registration is not sent twice.
 */
final class RegistrationStore {
    private static final String NAME = "photon_push";

    private RegistrationStore() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String key(String token, String appId, String vendorType, String vendorToken) {
        return token + "|" + appId + "|" + vendorType + "|" + vendorToken;
    }

    /**
     * Makes sure the folder of the pending files exists.
     */
    static void prepare() {
        PushApi.pushDir().mkdirs();
    }

    static boolean shouldRegister(String token, String appId, String vendorType, String vendorToken) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(vendorToken)) {
            return false;
        }
        SharedPreferences sp = prefs();
        return sp == null || !key(token, appId, vendorType, vendorToken).equals(sp.getString("vendor_reg_" + vendorType, null));
    }

    static void save(String token, String appId, String vendorType, String vendorToken) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString("vendor_reg_" + vendorType, key(token, appId, vendorType, vendorToken)).apply();
        }
    }

    /**
     * Forgets every saved registration, so the next one is sent again.
     */
    static void clear() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            for (String k : sp.getAll().keySet()) {
                if (k.startsWith("vendor_reg_")) {
                    editor.remove(k);
                }
            }
            editor.apply();
        }
    }
}
