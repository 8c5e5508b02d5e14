/*
 * Uses Android's SensorManager to feed motion data to native code. Accelerometer readings are
 * remapped into the screen's frame in onSensorChanged. Gyroscope and rotation-vector events go
 * through the inner GyroListener into a shared OrientationFilter, which yields a quaternion. Both
 * paths forward values only while the engine is running, as queued engine tasks that call a native
 * method. Callers build it with a Context, enable each sensor group separately, and stop it with
 * unregister or release.
 */
package com.dorviria.xeengine.sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.xnative.XEDirector;

public class XEAccelerometer implements SensorEventListener {
    private static final String libraryName = "jni_xeengine";
    private static final int sensorDelay = SensorManager.SENSOR_DELAY_UI; //2
    /**
     * Static, so it is shared by every instance; each constructor replaces it and release sets it
     * to null, which makes every GyroListener return early.
     */
    private static OrientationFilter orientationFilter;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor gyroscope;
    private Sensor rotationVector;
    private Context context;
    /**
     * Read once in the constructor, so a later change of screen rotation does not update it.
     */
    private int displayRotation;
    private GyroListener gyroListener;

    public XEAccelerometer(Context context) {
        // Keeps the application context rather than the one passed in, so this object does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // Without a SensorManager, all three sensors stay null and no OrientationFilter is
        // created.
        if (this.sensorManager != null) {
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            orientationFilter = new OrientationFilter(this.sensorManager);
            this.gyroscope =
                    this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            this.rotationVector =
                    this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            this.displayRotation = ((WindowManager)wm).getDefaultDisplay().getOrientation();
        }
    }

    /**
     * Removes this listener from every sensor and drops gyroListener, so the next
     * setGyroEnabled(true) creates a fresh one.
     */
    public void unregister() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            if (this.gyroListener != null) {
                this.sensorManager.unregisterListener(this.gyroListener, this.gyroscope);
                this.sensorManager.unregisterListener(this.gyroListener, this.rotationVector);
                this.gyroListener = null;
            }
        }
    }

    public void setAccelerometerEnabled(final boolean enabled) {
        if (enabled) {
            if (this.sensorManager != null) {
                this.sensorManager.registerListener(this, this.accelerometer, sensorDelay);
            }
        } else if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this, this.accelerometer);
        }
    }

    /**
     * Each sensor that exists on the device is registered; gyroListener is kept when disabling, so
     * a later enable reuses it.
     */
    public void setGyroEnabled(final boolean enabled) {
        if (enabled) {
            if (this.gyroListener == null) {
                this.gyroListener = new GyroListener();
            }
            if (this.gyroscope != null) {
                this.sensorManager.registerListener(this.gyroListener, this.gyroscope, sensorDelay);
            }
            if (this.rotationVector != null) {
                this.sensorManager.registerListener(this.gyroListener, this.rotationVector, sensorDelay);
            }
        } else if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.gyroListener, this.gyroscope);
            this.sensorManager.unregisterListener(this.gyroListener, this.rotationVector);
        }
    }

    /**
     * Clears the static orientationFilter as well, which affects gyro handling for every instance,
     * not just this one.
     */
    public void release() {
        unregister();
        this.context = null;
        this.sensorManager = null;
        this.accelerometer = null;
        this.gyroscope = null;
        this.rotationVector = null;
        orientationFilter = null;
        this.gyroListener = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setSmoothing(final float smoothing) {
    }

    /**
     * Converts seconds to microseconds for the sampling period, for example 0.02 f becomes 20000
     * µs.
     */
    public void setSampleRate(final float sampleRate) {
        this.sensorManager.registerListener(this, this.accelerometer, (int) (sampleRate * 1000000.0f)); //sensor rate
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Only accelerometer events arrive here, because gyroscope and rotation-vector events are
        // registered to GyroListener.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            final float z = event.values[2];
            // Android's Configuration.orientation uses 2 for landscape and 1 for portrait. For
            // landscape with a nonzero rotation, (x, y) becomes (-y, x), so (1, 2) gives (-2, 1).
            // For portrait it becomes (y, -x), so (1, 2) gives (2, -1). In every other case x and
            // y stay as they are.
            switch (this.context.getResources().getConfiguration().orientation) {
                case 2: {
                    if (this.displayRotation != 0) {
                        final float tmp = -y;
                        y = x;
                        x = tmp;
                        break;
                    }
                    break;
                }
                case 1: {
                    if (this.displayRotation != 0) {
                        final float tmp = y;
                        y = -x;
                        x = tmp;
                        break;
                    }
                    break;
                }
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int windowOrientation = 0;
            if (wm != null) {
                windowOrientation = ((WindowManager)wm).getDefaultDisplay().getRotation();
            }
            // Display rotations 2 and 3 (180 and 270 degrees) flip both axes after the remap
            // above, so (2, -1) becomes (-2, 1).
            if (windowOrientation == 2 || windowOrientation == 3) {
                x = -x;
                y = -y;
            }
            if (XEEngine.getInstance().isRunning() && XEEngine.getInstance().isRunning()) {
                // Final copies of the remapped values let the queued task capture them; z is never
                // remapped.
                final float finalX = x;
                final float finalY = y;
                XEEngine.getInstance().queueTask(new XEDirector.Task() {
                    @Override
                    public void run() {
                        // The event's timestamp is passed on as it is, in the nanosecond units
                        // that Android sensor events use.
                        XEAccelerometer.nativeOnSensorChanged(finalX, finalY, z, event.timestamp);
                    }

                    @Override
                    public String getTaskName() {
                        return "SensorTask2";
                    }
                }, 0);
            }
        }
    }

    private static native void nativeOnSensorChanged(float x,
                                                     float y,
                                                     float z,
                                                     long timestamp);

    private static native void nativeSensorQuatUpdate(float x,
                                                      float y,
                                                      float z,
                                                      float w);

    /**
     * Feeds each gyroscope or rotation-vector event into the shared OrientationFilter, then queues
     * the resulting quaternion for native code.
     */
    public class GyroListener implements SensorEventListener {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(final SensorEvent event) {
            if (!XEEngine.getInstance().isRunning())
                return;
            if (orientationFilter == null) {
                return;
            }
            orientationFilter.onSensorChanged(event);
            // A new Quaternion for each event gives every queued task its own values, so later
            // events cannot overwrite them before the task runs.
            final Quaternion quaternion = new Quaternion();
            orientationFilter.getQuaternion(quaternion);
            if (XEEngine.getInstance().isRunning()) {
                XEEngine.getInstance().queueTask(new XEDirector.Task() {
                    @Override
                    public void run() {
                        // x, y and z are passed unchanged, while w is passed negated.
                        XEAccelerometer.nativeSensorQuatUpdate(quaternion.getX(), quaternion.getY(), quaternion.getZ(), -quaternion.getW());
                    }

                    @Override
                    public String getTaskName() {
                        return "SensorTask";
                    }
                }, 0);
            }
        }
    }
}
