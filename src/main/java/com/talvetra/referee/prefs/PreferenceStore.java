/*
 * Wraps a private SharedPreferences file with typed getters and two writers. Each writer stores
 * values by their runtime type and applies the whole batch in one edit.
 */
package com.talvetra.referee.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.referee.RefereeLog;

import java.util.Map;
import java.util.Set;

public class PreferenceStore {
	private SharedPreferences prefs;
	public PreferenceStore(Context c, String name) {
		prefs = c.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}
	
	public float getFloat(String key, float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}
	
	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
	
	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	/**
	 * Writes each entry with the put method matching its type: Long, Float, String, Integer or
	 * Boolean. Any other type is stored as its toString text, so a Double 1.5 becomes the string
	 * "1.5". A null value reaches toString and throws before apply runs.
	 */
	public void putAll(ContentValues value){
		SharedPreferences.Editor editor = prefs.edit();
		Set<Map.Entry<String, Object>>vlist = value.valueSet();
		for(Map.Entry<String ,Object> en:vlist){
			final String k = en.getKey();
			final Object v = en.getValue();
			RefereeLog.logError("morven value:"+v);
			if(v instanceof Long){
				RefereeLog.logError("morven value long:"+v);
				editor.putLong(k,(Long)v);
				continue;
			}else if(v instanceof Float){
				editor.putFloat(k,(Float) v);
				continue;
			}else if(v instanceof String){
				editor.putString(k,(String)v);
				continue;
			}else if(v instanceof Integer){
				RefereeLog.logError("morven value integer:"+v);
				editor.putInt(k,(Integer) v);
				continue;
			}else if(v instanceof Boolean){
				editor.putBoolean(k,(Boolean)v);
				continue;
			}else
				editor.putString(k, v.toString());
		}
		// One apply covers every entry. The write is asynchronous, so callers do not block on
		// disk.
		editor.apply();
	}
	
	/**
	 * Uses the same type mapping as putAll, but for a single key with its own edit.
	 */
	public void putValue(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Long) {
			editor.putLong(key, (Long)value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float)value);
		} else if (value instanceof String) {
			editor.putString(key, (String)value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
		}  else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}
}
