// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.datarecycle;

public class DataRecycleInfo {
    public Object datum_buf_;
    public Object score_;
    public Object type_;
    public DataRecycleInfo() {
    }
}
