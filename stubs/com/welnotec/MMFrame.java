// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec;

public class MMFrame {
    public Object data_len_;
    public Object data_ptr_;
    public Object format_;
    public Object height_;
    public Object step_;
    public Object width_;
    public MMFrame() {
    }
}
