/*
 * Typed get and put wrappers over one SharedPreferences file for app configuration, with the keys
 * listed in PrefKeys. Every call reopens the file through the application context in multi-process
 * mode, and each put commits with apply, which writes to disk asynchronously. Dates are stored as
 * epoch milliseconds through the long accessors.
 */
package com.dorviria.xscan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorviria.xscan.app.MAppContext;

import java.util.Date;

public class PrefsUtils {

	// preferences name.
	private static final String PREFS_NAME = "mn_app_config";

	/**
	 * 所有的preference key在这里定义
	 */

	public interface PrefKeys {
		String KEY_GPU_BENCHMARK_LEVEL = "key_gpu_benmark_level";

		String KEY_FIRST_CLUSTER_FINISH = "key_first_cluster_finish";

		String KEY_FEATURE_ID = "key_feature_id";
	}

	/**
	 * The boolean, float, int and long getters box a primitive result, so they never return null.
	 */
	public static Boolean getBoolean2(String keyName, boolean defaultValue) {

		return getPrefs().getBoolean(keyName, defaultValue);
	}

	public static Float getFloat2(String keyName, float defaultValue) {

		return getPrefs().getFloat(keyName, defaultValue);
	}

	public static Integer getInt2(String keyName, int defaultValue) {

		return getPrefs().getInt(keyName, defaultValue);
	}

	public static Long getLong2(String keyName, long defaultValue) {

		return getPrefs().getLong(keyName, defaultValue);
	}

	public static String getString2(String keyName, String defaultValue) {

		return getPrefs().getString(keyName, defaultValue);
	}

    public static Date getDate(String keyName, Date defaultValue) {
        // A null default is stored as -1, so a missing key with a null default returns new
        // Date(-1), one millisecond before the epoch, never null.
        long d = -1;
        if (defaultValue != null) {
            d = defaultValue.getTime();
        }
        return new Date(PrefsUtils.getLong2(keyName, d));
	}

	static SharedPreferences getPrefs() {
        return MAppContext.getContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
	}

	static SharedPreferences.Editor getEditor() {

		return getPrefs().edit();
	}

	public static void putFloat2(String keyName, float value) {
        getEditor().putFloat(keyName, value).apply();
	}

	public static void putInt2(String keyName, int value) {
        getEditor().putInt(keyName, value).apply();
	}

	public static void putLong2(String keyName, long value) {
        getEditor().putLong(keyName, value).apply();
	}

	public static void putString2(String keyName, String value) {
        getEditor().putString(keyName, value).apply();
	}

    public static void putDate(String keyName, Date value) {
        // A null date is saved as -1 and reads back as Date(-1) rather than null.
        long d = -1;
        if (value != null) { d = value.getTime(); }
        putLong2(keyName, d);
    }

    public static void putBoolean2(String keyName, boolean value) {
        getEditor().putBoolean(keyName, value).apply();
    }

}
