/*
 * Receives a location fix together with its cache flag, result code and provider type.
 */
package com.pelrotia.matchmaker.framework.location;

import android.location.Location;

public interface LocationCallback {

	/**
	 * 定位结果
	 *
	 * @param isFromCache 标记位置数据是缓存数据还是最新定位的数据
	 */
	void onLocationResult(Location location, boolean isFromCache, LocationResultCode resultCode, LocaterType locateType);

}
