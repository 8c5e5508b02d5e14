/*
 * Fixed build constants for this module: a release build with DEBUG off and version code 1.
 */
package com.talvetra.mmutil;

public final class MmutilBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.talvetra.mmutil";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
