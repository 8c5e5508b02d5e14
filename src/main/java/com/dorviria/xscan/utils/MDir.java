package com.dorviria.xscan.utils;

/** Directories of the scan module, relative to FileUtil's root. */
public class MDir {
    public static final String mn = "mn";
    public static final String mn_images = "mn/images";
}
