package com.welnotec.segmentMultiPart;

public class SegmentMultiPartParams {
    public SegmentMultiPartParams() {
    }
}
