// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec.barenessdetect;

public class BarenessDetectInfo {
    public Object ret_state_;
    public BarenessDetectInfo() {
    }
}
