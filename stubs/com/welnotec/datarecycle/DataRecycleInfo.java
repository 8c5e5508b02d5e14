// Stand-in for the vision SDK (face/body detection, segmentation; not served): only the members this app calls; nothing is detected.
package com.welnotec.datarecycle;

public class DataRecycleInfo {
    public byte[] datum_buf_;
    public float score_;
    public int type_;
    public DataRecycleInfo() {
    }
}
