package com.dorviria.xeengine.sensor;

public class Quaternion {
    public Quaternion() {
    }
    public Object getW() {
        return null;
    }
    public Object getX() {
        return null;
    }
    public Object getY() {
        return null;
    }
    public Object getZ() {
        return null;
    }
}
