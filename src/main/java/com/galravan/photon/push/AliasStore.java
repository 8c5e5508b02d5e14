package com.galravan.photon.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.mmutil.app.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The aliases this device is bound to.
 */
final class AliasStore {
    private static final String NAME = "photon_push";
    private static final String KEY = "aliases";

    private AliasStore() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static void add(String alias) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            Set<String> set = new HashSet<>(sp.getStringSet(KEY, new HashSet<String>()));
            set.add(alias);
            sp.edit().putStringSet(KEY, set).apply();
        }
    }

    static void remove(String alias) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            Set<String> set = new HashSet<>(sp.getStringSet(KEY, new HashSet<String>()));
            set.remove(alias);
            sp.edit().putStringSet(KEY, set).apply();
        }
    }
}
