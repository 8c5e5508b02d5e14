// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec;

public class MMJoint {
    public MMJoint() {
    }
}
