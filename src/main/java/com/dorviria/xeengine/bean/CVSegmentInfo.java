// @gen
package com.dorviria.xeengine.bean;

public class CVSegmentInfo {
    public CVSegmentInfo() {
    }
    public Object getDatas() {
        return null;
    }
    public Object getHeight() {
        return null;
    }
    public Object getLength() {
        return null;
    }
    public Object getWidth() {
        return null;
    }
}
