/*
 * Returns an empty string whatever int is passed.
 */
package com.talvetra.mwc.sdk.jstypes;

public class StringRes2 {
  public static String getEmptyString(int empty) {
    return "";
  }
}
