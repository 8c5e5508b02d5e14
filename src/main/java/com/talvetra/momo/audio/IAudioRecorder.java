package com.talvetra.momo.audio;

import java.io.File;

/**
 * Voice recorder as an interface, made by {@link #create()} over {@link AudioRecorder}.
 */
public interface IAudioRecorder {

    interface OnStateChangeListener {
        void onStart();

        default void onEncodedBuffer(String key, byte[] buffer) {
        }

        void onFakeStop(File file, String filePath, long duration);

        void onRealStop(String filePath);

        void onComplete(File file);

        void onCancel();

        void onError(int errorCode);
    }

    static IAudioRecorder create() {
        final AudioRecorder recorder = AudioRecorder.create();
        return new IAudioRecorder() {
            @Override
            public void setRecordEnabled(boolean enabled) {
                recorder.setEnabled(enabled);
            }

            @Override
            public void setOnStateChangeListener(final OnStateChangeListener l) {
                recorder.setListener(l == null ? null : new AudioRecorder.RecorderListener() {
                    @Override
                    public void onStart() {
                        l.onStart();
                    }

                    @Override
                    public void onFakeStop(File file, String filePath, long duration) {
                        l.onFakeStop(file, filePath, duration);
                    }

                    @Override
                    public void onRealStop(String filePath) {
                        l.onRealStop(filePath);
                    }

                    @Override
                    public void onComplete(File file) {
                        l.onComplete(file);
                    }

                    @Override
                    public void onCancel() {
                        l.onCancel();
                    }

                    @Override
                    public void onError(int errorCode) {
                        l.onError(errorCode);
                    }
                });
            }

            @Override
            public void start(String path) {
                recorder.start(path);
            }

            @Override
            public void stop() {
                recorder.stop();
            }

            @Override
            public void cancel() {
                recorder.cancel();
            }

            @Override
            public boolean isRecording() {
                return recorder.isRecording();
            }
        };
    }

    void setRecordEnabled(boolean enabled);

    void setOnStateChangeListener(OnStateChangeListener listener);

    void start(String path);

    void stop();

    void cancel();

    boolean isRecording();
}
