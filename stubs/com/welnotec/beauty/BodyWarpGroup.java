// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.beauty;

public class BodyWarpGroup {
    public Object body_width_;
    public Object legs_length_;
    public Object up_body_scale_factor_;
    public BodyWarpGroup() {
    }
}
