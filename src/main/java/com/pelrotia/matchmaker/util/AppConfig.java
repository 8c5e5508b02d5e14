/*
 * Holds fixed build and environment settings as compile-time constants: build type, version code,
 * feature switches, API endpoints and hosts, server environment, channel and app identifiers. As
 * static final primitives and strings they are inlined wherever they are read, so any code using
 * one must be rebuilt after it changes.
 */
package com.pelrotia.matchmaker.util;

public final class AppConfig {
  public AppConfig() {
  }

  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1820;
  public static final boolean DEBUG = false;
  public static final boolean TESTING = false;
  public static final boolean OFFLINE_MODE = false;
  public static final boolean ANALYTICS_ENABLED = false;
  public static final String CREDIT_API_URL = "https://credit-api.example/";
  public static final String CREDIT_API_TEST_URL = "https://credit-api-overseas.example/";
  public static final String VEST_API_HOST = "vest-api.example";
  public static final String VEST_API_TEST_HOST = "vest-api-test.example";
  public static final int SERVER_ENV = 1;
  public static final String CHANNEL = "xintian";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final int UNSET_VALUE = -1;

  public static final String PACKAGE_NAME = "com.pelrotia.matchmaker.util";
}
