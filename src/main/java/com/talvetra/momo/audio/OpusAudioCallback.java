package com.talvetra.momo.audio;

import java.io.File;

/**
 * Callbacks of the opus voice engine: where to write a recording and what happened to it.
 * Every method has a default, so a callback implements only the ones it cares about.
 */
public interface OpusAudioCallback {

    default File createFile(String name) throws Exception {
        return new File(name);
    }

    default File getFile(String name) throws Exception {
        return new File(name);
    }

    default File getAudioFile(String name) {
        return new File(name);
    }

    default File getRecordFile(String name) {
        return new File(name);
    }

    default void onStart(String name) {
    }

    default void onFileStarted(String name) {
    }

    default void onData(String name, byte[] data) {
    }

    default void onDataAvailable(String partName, byte[] data) {
    }

    default void onBufferReady(String key, byte[] buffer) {
    }

    default void onEncodedBuffer(String key, byte[] buffer) {
    }

    default void onRecordLength(int length) {
    }

    default void onProgress(int progress) {
    }

    default void onRecordFinished(String name) {
    }

    default void onStreamTypeChanged(int streamType) {
    }

    default void onRecordError(int code) {
    }

    default void onError(int errorCode) {
    }
}
