package com.dorviria.xeengine.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/** Keeps the device orientation from the rotation-vector sensor events it is given. */
public class OrientationFilter {
    private final float[] wxyz = {1f, 0f, 0f, 0f};

    public OrientationFilter() {
    }

    public OrientationFilter(SensorManager sensorManager) {
    }

    public synchronized void getQuaternion(Quaternion out) {
        out.set(wxyz[0], wxyz[1], wxyz[2], wxyz[3]);
    }

    public synchronized void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null) {
            return;
        }
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR || type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            SensorManager.getQuaternionFromVector(wxyz, event.values);
        }
    }
}
