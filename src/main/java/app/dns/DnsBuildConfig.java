/*
 * Compile-time constants describing this library's build, with debugging off and a release build
 * type.
 */
package app.dns;

public final class DnsBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE = "com.talvetra.sdk.dns";

  public static final String BUILD_TYPE = "release";
}
