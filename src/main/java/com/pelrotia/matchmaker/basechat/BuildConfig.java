package com.pelrotia.matchmaker.basechat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrotia.matchmaker.basechat";
  public static final String BUILD_TYPE = "release";
  public static final int PATCH_VERSION = -1;
  public static final String FLAVOR = "";
  public static final boolean IS_PREVIEW = false;
  public static final int VERSION_CODE = 1820;
  public static final boolean IS_BETA = false;

  public static final int PROCESS_TYPE = 1;
  public static final boolean IS_SECURE = false;
}
