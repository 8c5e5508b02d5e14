package com.welnotec.segmentMultiPart;

public class SegmentMultiPartInfo {
    public SegmentMultiPartInfo() {
    }
}
