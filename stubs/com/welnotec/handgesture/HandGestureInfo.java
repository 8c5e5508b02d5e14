// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.handgesture;

public class HandGestureInfo {
    public HandGestureInfo() {
    }
    public void ProcessFrame(com.welnotec.MMFrame p0) {
    }
}
