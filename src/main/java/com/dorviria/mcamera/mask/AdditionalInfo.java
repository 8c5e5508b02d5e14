package com.dorviria.mcamera.mask;

public class AdditionalInfo {
    public AdditionalInfo() {
    }
    public boolean isBodySegmentDetectEnable() {
        return false;
    }
}
