// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.datarecycle;

public class DataRecycle {
    public DataRecycle() {
    }
    public Object LoadModel(java.lang.Object p0) {
        return null;
    }
    public Object ProcessFrame(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object Release() {
        return null;
    }
}
