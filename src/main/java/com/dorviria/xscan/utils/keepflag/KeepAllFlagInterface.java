package com.dorviria.xscan.utils.keepflag;

public class KeepAllFlagInterface {
    public KeepAllFlagInterface() {
    }
}
