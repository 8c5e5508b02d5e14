package com.dorviria.xeengine.sensor;

public class OrientationFilter {
    public OrientationFilter() {
    }
    public OrientationFilter(android.hardware.SensorManager p0) {
    }
    public void getQuaternion(com.dorviria.xeengine.sensor.Quaternion p0) {
    }
    public void onSensorChanged(android.hardware.SensorEvent p0) {
    }
}
