// Stand-in for the vision SDK's frame (not served): only the members this app sets.
package com.welnotec;

public class MMFrame {
    public byte[] data_ptr_;
    public int data_len_;
    public int format_;
    public int width_;
    public int height_;
    public int step_;
}
