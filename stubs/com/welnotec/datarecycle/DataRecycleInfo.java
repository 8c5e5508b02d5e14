// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.datarecycle;

public class DataRecycleInfo {
    public Object datum_buf_;
    public Object score_;
    public Object type_;
    public DataRecycleInfo() {
    }
}
