package com.dorviria.mcamera.mask;

public class VersionType {
    public VersionType() {
    }

    /**
     * 美颜美白的版本
     */
    public enum CXSkinVersion {
        VersionType1,
        VersionType2,
        VersionType3
    }
}
