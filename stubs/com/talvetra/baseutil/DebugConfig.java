// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class DebugConfig {
    public static Object appDebugFlag;
    public DebugConfig() {
    }
}
