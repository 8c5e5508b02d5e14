// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.handgesture;

public class HandGestureParams {
    public Object fliped_show_;
    public Object handgesture_type_;
    public Object restore_degree_;
    public Object rotate_degree_;
    public HandGestureParams() {
    }
}
