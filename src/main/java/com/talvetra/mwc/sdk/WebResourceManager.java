/*
 * Keeps one process-wide map from an id to a path, alongside a status flag. Puts, lookups and
 * removals work in any status, but hasResource reports true only while status equals STATUS_READY.
 * Passing STATUS_RESET to setStatus also empties the map.
 */
package com.talvetra.mwc.sdk;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebResourceManager {

	private static final Map<String, String> resourceMap = new ConcurrentHashMap<>();
	public static int STATUS_READY = 200;
	public static int STATUS_RESET = 0;
	/**
	 * Starts reset, so hasResource returns false until setStatus(STATUS_READY) is called.
	 */
	private static int status = STATUS_RESET;

	private WebResourceManager() {
	}

	private static void clearCache() {
		resourceMap.clear();
	}

	public static boolean removeResource(String mtppId) {
		if (isBlankKey(mtppId)) {
			return false;
		}
		return resourceMap.remove(mtppId) != null;
	}

	public static boolean hasResource(String mtppId) {
		if (!isReady()) {
			return false;
		}
		if (isBlankKey(mtppId)) {
			return false;
		}
		if (resourceMap.isEmpty()) {
			return false;
		}
		return !TextUtils.isEmpty(resourceMap.get(mtppId));
	}

	public static String getResource(String mtppId) {
		if (isBlankKey(mtppId)) {
			return "";
		}
		if (resourceMap.isEmpty()) {
			return "";
		}
		// An absent id yields null here when other entries exist, unlike the empty string returned
		// above.
		return resourceMap.get(mtppId);
	}

	public static boolean isReady() {
		return status == STATUS_READY;
	}

	/**
	 * Null, empty and "0" ids are rejected by every accessor.
	 */
	private static boolean isBlankKey(String mtppId) {
		return TextUtils.isEmpty(mtppId) || "0".equals(mtppId);
	}

	public static boolean putResource(String mtppId, String path) {
		if (isBlankKey(mtppId)) {
			return false;
		}
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		resourceMap.put(mtppId, path);
		return true;
	}

	public static void setStatus(int status) {
		WebResourceManager.status = status;
		if (status == STATUS_RESET) {
			clearCache();
		}
	}
}
