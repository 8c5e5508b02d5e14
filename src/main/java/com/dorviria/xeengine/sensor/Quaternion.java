package com.dorviria.xeengine.sensor;

/** Rotation as a unit quaternion (identity until set). */
public class Quaternion {
    private float x;
    private float y;
    private float z;
    private float w = 1f;

    public void set(float w, float x, float y, float z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getW() {
        return w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
