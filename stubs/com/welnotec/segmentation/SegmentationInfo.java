// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.segmentation;

public class SegmentationInfo {
    public SegmentationInfo() {
    }
}
