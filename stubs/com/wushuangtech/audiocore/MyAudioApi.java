// Stand-in for the 3T RTC engine's audio core (not served: native engine): only the members this
// app calls. No audio device is opened: the calls keep their settings and do nothing else; a music
// file to mix is reported as a playout error.
package com.wushuangtech.audiocore;

import android.content.Context;

import com.wushuangtech.api.ExternalAudioModuleCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAudioApi implements ExternalAudioModuleCallback {
    private static MyAudioApi sInstance;

    private final List<AudioSender> senders = new ArrayList<>();
    private AudioFileMixCallback fileMixCallback;
    private ExternalAudioProcessCallback processCallback;
    private boolean headsetPlugged;
    private boolean earsBack;

    private MyAudioApi() {
    }

    public static synchronized MyAudioApi getInstance(Context context) {
        if (sInstance == null) sInstance = new MyAudioApi();
        return sInstance;
    }

    public synchronized void addAudioSender(AudioSender sender) {
        if (sender != null && !senders.contains(sender)) senders.add(sender);
    }

    /** null removes every sender. */
    public synchronized void removeAudioSender(AudioSender sender) {
        if (sender == null) senders.clear();
        else senders.remove(sender);
    }

    public void setAudioFileMixCallback(AudioFileMixCallback callback) {
        this.fileMixCallback = callback;
    }

    public void setExternalAudioProcessCallback(ExternalAudioProcessCallback callback) {
        this.processCallback = callback;
    }

    public void setHeadsetStatus(boolean plugged) {
        headsetPlugged = plugged;
    }

    public void enableEarsBack(boolean enable) {
        earsBack = enable;
    }

    public void adjustAudioFileVolumeScale(float scale) {
    }

    public void adjustAudioSoloVolumeScale(float scale) {
    }

    public void pauseAudio() {
    }

    public void resumeAudio() {
    }

    public boolean startPlayMix(int frameSize, int sampleRate, int channels) {
        return false;
    }

    public boolean startRecordMix(int frameSize, int sampleRate, int channels) {
        return false;
    }

    public void stopPlayMix() {
    }

    public void stopRecordMix() {
    }

    public boolean startAudioFileMixing(String path, boolean loop, int cycle) {
        AudioFileMixCallback cb = fileMixCallback;
        if (cb != null) cb.OnReportPlayoutError();
        return false;
    }

    public void pauseAudioFileMix() {
    }

    public void resumeAudioFileMix() {
    }

    public void seekAudioFileTo(int seconds) {
    }

    public void stopAudioFileMixing() {
    }
}
