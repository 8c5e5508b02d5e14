package com.dorviria.xeengine.sensor;

public class XESensorHelper {
    public XESensorHelper() {
    }
    public static void init(Object p0) {
    }
}
