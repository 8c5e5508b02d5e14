// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.handgesture;

public class HandGestureInfo {
    public HandGestureInfo() {
    }
    public void ProcessFrame(com.welnotec.MMFrame frame) {
    }
}
