package talvetra.com.mklibrary.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.mmutil.app.AppContextHolder;

import talvetra.com.mklibrary.core.offline.PackageUsage;

/**
 * Usage records of offline packages, kept as JSON per bid in the "mk_pkg_usage" preferences.
 */
public final class PackageDatabase {
    private static final PackageDatabase INSTANCE = new PackageDatabase();

    private PackageDatabase() {
    }

    public static PackageDatabase getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("mk_pkg_usage", Context.MODE_PRIVATE);
    }

    public PackageUsage getUsage(String bid) {
        SharedPreferences sp = prefs();
        String text = sp == null || bid == null ? null : sp.getString(bid, null);
        if (text == null) {
            return null;
        }
        try {
            return PackageUsage.fromJson(bid, new org.json.JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public void saveUsage(PackageUsage usage) {
        SharedPreferences sp = prefs();
        if (sp != null && usage != null && usage.bid != null) {
            sp.edit().putString(usage.bid, usage.toJson().toString()).apply();
        }
    }

    public void removeUsage(String bid) {
        SharedPreferences sp = prefs();
        if (sp != null && bid != null) {
            sp.edit().remove(bid).apply();
        }
    }
}
