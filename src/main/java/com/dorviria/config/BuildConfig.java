package com.dorviria.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorviria.xengine";
    public static final String BUILD_TYPE = "release";
}
