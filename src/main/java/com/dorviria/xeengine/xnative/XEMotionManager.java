/*
 * Tracks device orientation and raw acceleration from Android sensors. Open registers one listener
 * for the gyroscope, accelerometer and magnetometer. Each event refreshes the cached readings and
 * recomputes azimuth, pitch and roll from the latest accelerometer and magnetometer values. The
 * getters copy those values into reusable arrays. Call open before reading; close unregisters the
 * listener, and a later open registers it again.
 */
package com.dorviria.xeengine.xnative;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorviria.xeengine.XEnginePreferences;

public final class XEMotionManager {
    private SensorManager mSensorManager;
    private Sensor mGyroSensor;        //gyroscope
    private Sensor mAccSensor;
    private Sensor mMagSensor;

    private final float[] mAccValues = new float[3];
    private final float[] mMagValues = new float[3];
    private final float[] mRMatrix = new float[9];

    private final float[] mAccValuesRet = new float[3];

    private final float[] rotationRateArr = new float[3];
    private final float[] rotationRateArrRet = new float[3];

    /**
     * Every event rebuilds the rotation matrix from whichever accelerometer and magnetometer
     * readings are cached, including gyroscope events whose values are not stored. The cached
     * readings stay zero until both sensors have reported.
     */
    private final SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    System.arraycopy(event.values, 0, XEMotionManager.this.mAccValues, 0, XEMotionManager.this.mAccValues.length);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    System.arraycopy(event.values, 0, XEMotionManager.this.mMagValues, 0, XEMotionManager.this.mMagValues.length);
                default:
                    break;
            }
            SensorManager.getRotationMatrix(mRMatrix, null, XEMotionManager.this.mAccValues, XEMotionManager.this.mMagValues);
            synchronized (this) {
                SensorManager.getOrientation(mRMatrix, XEMotionManager.this.rotationRateArr);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public void close() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mListener);
            mSensorManager = null;
        }
    }

    /**
     * Returns the same array on every call, so a caller that keeps it sees it overwritten by the
     * next call.
     */
    public float[] getAcceleration() {
        synchronized (this) {
            mAccValuesRet[0] = mAccValues[0];
            mAccValuesRet[1] = mAccValues[1];
            mAccValuesRet[2] = mAccValues[2];
        }
        return mAccValuesRet;
    }

    /**
     * The values are orientation angles in radians from SensorManager.getOrientation, in the order
     * azimuth, pitch, roll, not gyroscope rates. Like getAcceleration, it hands back one reused
     * array.
     */
    public float[] getDeviceMotion() {
        synchronized (this) {
            rotationRateArrRet[0] = rotationRateArr[0];
            rotationRateArrRet[1] = rotationRateArr[1];
            rotationRateArrRet[2] = rotationRateArr[2];
        }
        return rotationRateArrRet;
    }

    public void open() {
        // Guarding on the manager means repeated open calls register nothing extra until close
        // resets it.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) XEnginePreferences.getContext().getSystemService(Context.SENSOR_SERVICE);
            mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(mListener, mGyroSensor, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mListener, mAccSensor, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mListener, mMagSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
