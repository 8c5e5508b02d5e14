package com.dorviria.piplineext.stream;

public class ParamRecorder {
    public ParamRecorder() {
    }
    public Object applyIntParam(int p0) {
        return null;
    }
    public Object applySizeParam(int p0) {
        return null;
    }
    public Object applySizeParam(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object applyStringParam(java.lang.String p0) {
        return null;
    }
}
