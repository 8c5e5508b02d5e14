/*
 * Turns proximity sensor readings into earpiece or speaker mode. The default proximity sensor is
 * registered at UI rate unless the platform sensor manager's listener map already holds 128 or
 * more entries. Each reading compares its distance with the sensor's maximum range: a distance
 * below it is near and one at or above it is far. updateMode is called only when that state
 * differs from the previous reading.
 */
package com.pelrotia.matchmaker.hongniang.audio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 通过距离传感器调节扬声器
 */
class ProximitySensorImpl extends ProximitySensorController {

    /**
     * Static and shared by all instances; until the first reading loads the real range, any finite
     * distance compares as near.
     */
    private static float maxRange = Float.MAX_VALUE;

    /**
     * Static, so the range is loaded once per process.
     */
    private static boolean initialized;

    private boolean nearState = false;
    private Sensor proximitySensor;
    private int lastState = 0;

    /**
     * Reads the private listener map of the platform sensor manager by reflection, and any failure
     * reports no limit.
     */
    private boolean isListenerLimitReached() {
        boolean limited = false;
        try {
            Class<?> sm2 = Class.forName("android.hardware.SystemSensorManager");

            Field field = sm2.getDeclaredField("mSensorListeners");
            field.setAccessible(true);
            Object obj = field.get(sm);
            if (obj instanceof Map) {
                if (((Map) obj).size() >= 128) {
                    limited = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return limited;
    }

    private void loadSensorAndRange() {
        if (sm != null) {
            proximitySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                maxRange = proximitySensor.getMaximumRange();
            }
        }

    }

    public ProximitySensorImpl() {
        super();
    }

    @Override
    protected void registerSensor() {
        if (proximitySensor == null && sm != null) {
            proximitySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        try {
            if (proximitySensor != null && !isListenerLimitReached()) {
                // registered records whether registration succeeded, which start and
                // onSensorChanged both check.
                registered = sm.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void unregisterSensor() {
        // Reset so that the first reading after a restart is judged on its own.
        nearState = false;
        if (sm != null && proximitySensor != null) {
            sm.unregisterListener(this, proximitySensor);
            // Nulled so that registerSensor fetches the sensor again.
            proximitySensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!initialized) {
            loadSensorAndRange();
            initialized = true;
        }

        final float distance = event.values[0];
        //记录传感器状态
        nearState = registered && nearState;

        // lastState：1 表示远离，2 表示靠近
        if (nearState || distance < maxRange) {
            if (distance >= maxRange) {
                if (lastState != 1) {
                    updateMode(MODE_SPEAKER);
                }

            } else {
                if (lastState != 2) {
                    updateMode(MODE_EARPIECE);
                }
            }
        }
        // Recorded after the check so that the next reading is compared with this one.
        lastState = distance >= maxRange ? 1 : 2;
        //更新传感器状态
        nearState = true;
    }

}
