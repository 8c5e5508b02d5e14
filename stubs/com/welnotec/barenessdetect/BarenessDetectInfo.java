// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.barenessdetect;

public class BarenessDetectInfo {
    public int ret_state_;
    public BarenessDetectInfo() {
    }
}
