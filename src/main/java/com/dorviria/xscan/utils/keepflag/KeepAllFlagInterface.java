package com.dorviria.xscan.utils.keepflag;

/** Marker: types extending it keep all their names when the code is shrunk. */
public interface KeepAllFlagInterface {
}
