/*
 * Returns a fixed version string from a static method that takes no input.
 */
package com.talvetra.momomediaext;

public class VersionInfo {

    public static String getVersion() {
        return "1.6.3.4_20220519";
    }
}
