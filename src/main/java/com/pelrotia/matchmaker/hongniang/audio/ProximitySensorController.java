/*
 * Switches voice-message playback between earpiece and speaker based on a proximity sensor. start
 * announces media use with a local broadcast, sets AudioPlayManager to the music stream, and asks
 * the subclass to register the sensor only when kit mode is off and no Bluetooth headset is
 * connected. stop announces release and unregisters. Subclasses report readings through
 * updateMode, which restarts the current playback on the matching stream.
 */
package com.pelrotia.matchmaker.hongniang.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.hongniang.chat.receiver.MusicStateReceiver;

/**
 * 音频相关：传感器
 */
public abstract class ProximitySensorController implements SensorEventListener {

    /**
     * MODE_UNKNOWN is the reset state, so the first real mode always counts as a change.
     */
    public static final int MODE_EARPIECE = 0;
    public static final int MODE_SPEAKER = 1;
    public static final int MODE_UNKNOWN = 2;

    /**
     * Subclasses set this from the result of their sensor registration; start returns early while
     * it is true.
     */
    protected boolean registered = false;
    protected int currentMode = MODE_UNKNOWN;
    protected AudioManager am;
    protected SensorManager sm;
    private boolean enabled;

    public ProximitySensorController() {
        am = (AudioManager) AppEnv.getSystemService(Context.AUDIO_SERVICE);
        sm = (SensorManager) AppEnv.getSystemService(Context.SENSOR_SERVICE);
    }

    public static ProximitySensorController create() {
        return new ProximitySensorImpl();
    }

    private boolean isBluetoothHeadsetConnected() {
        try {
            BluetoothAdapter blueAdapter = BluetoothAdapter
                    .getDefaultAdapter();
            // Any exception during the check, including a missing permission, counts as not
            // connected.
            return blueAdapter != null
                    && blueAdapter
                    .getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (Throwable e) {
            return false;
        }

    }

    /**
     * A repeated mode returns early so that playback restarts only on a real change; MODE_UNKNOWN
     * updates currentMode but switches nothing.
     */
    protected void updateMode(int mode) {
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        if (mode == MODE_EARPIECE) {
            AudioPlayManager.getInstance().switchStreamType(AudioManager.STREAM_VOICE_CALL);

        } else if (mode == MODE_SPEAKER) {
            AudioPlayManager.getInstance().switchStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    protected boolean canUseSensor() {
        // The sensor is used only when kit mode is disabled and no Bluetooth headset is connected.
        return !AppEnv.isKitEnabled() && !isBluetoothHeadsetConnected();
    }

    public void resetAudioMode() {
        am.setMode(AudioManager.MODE_NORMAL);
    }

    public void start() {

        if (registered) {
            return;
        }

        MusicStateReceiver.sendStateBroadcast(MusicStateReceiver.ACTION_MEDIA_OBTAIN, MusicStateReceiver.STATE_ONE);
        // Resetting to unknown makes the next sensor reading count as a change.
        currentMode = MODE_UNKNOWN;
        if (currentMode == MODE_EARPIECE && canUseSensor()) {
            AudioPlayManager.getInstance().setStreamType(AudioManager.STREAM_VOICE_CALL);
            return;
        }

        if (currentMode == MODE_SPEAKER) {
            AudioPlayManager.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
            return;
        }

        // Playback uses the speaker stream until the sensor reports something near.
        AudioPlayManager.getInstance().setStreamType(AudioManager.STREAM_MUSIC);

        if (canUseSensor()) {
            registerSensor();
        }

    }

    public void stop() {

        MusicStateReceiver.sendStateBroadcast(MusicStateReceiver.ACTION_MEDIA_RELEASE, MusicStateReceiver.STATE_ONE);

        // Cleared before unregistering so that a later start registers again.
        registered = false;

        unregisterSensor();
    }

    protected abstract void registerSensor();

    protected abstract void unregisterSensor();

    /* (non-Javadoc)
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
