package com.dorviria.mcamera.mask;

public class VersionType {
    public VersionType() {
    }

    public static class CXSkinVersion {
        public CXSkinVersion() {
        }
    }
}
