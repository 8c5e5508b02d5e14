// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.handgesture;

public class HandGestureParams {
    public Object fliped_show_;
    public Object handgesture_type_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public HandGestureParams() {
    }
}
