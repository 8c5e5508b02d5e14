package com.dorviria.piplineext.media;

public class AudioRecorder {
    public AudioRecorder() {
    }
    public AudioRecorder(Object context, Object tag, Object listener, Object sampleRate) {
    }
    public AudioRecorder(Object context, Object tag, Object listener, Object sampleRate, Object useAudioEcho) {
    }
    public AudioRecorder(Object context, Object tag, Object listener, Object sampleRate, Object useAudioEcho, Object params) {
    }
}
