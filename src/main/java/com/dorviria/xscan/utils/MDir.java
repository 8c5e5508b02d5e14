package com.dorviria.xscan.utils;

public class MDir {
    public static java.io.File mn_images;
    public MDir() {
    }
}
