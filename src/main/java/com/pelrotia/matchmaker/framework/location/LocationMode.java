package com.pelrotia.matchmaker.framework.location;

/**
 * This enum represents the locating method for location service.
 *
 */
public enum LocationMode {
	/**
	 * Network Provider
	 */
	NETWORK,
	/**
	 * GPS Provider
	 */
	GPS,
	/**
	 * Both
	 */
	BOTH
}
