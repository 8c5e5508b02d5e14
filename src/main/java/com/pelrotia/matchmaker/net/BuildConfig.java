package com.pelrotia.matchmaker.net;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean DEBUG_API = Boolean.parseBoolean("false");
    public static final boolean V2_API = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.pelrotia.matchmaker.net";
    public static final String BUILD_TYPE = "release";
    // Field from default config.
    public static final int cpuArchitecture = 1;
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean isFullPackage = false;//是否包含内藏so的全量包，目前默认为false
    public static final int INNER_VERSION = 1820;

}
