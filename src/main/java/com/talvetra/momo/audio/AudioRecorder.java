package com.talvetra.momo.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Voice message recorder over {@link MediaRecorder} (AAC). Callbacks come on the main thread:
 * onStart, then on stop onFakeStop (with the duration), onRealStop and onComplete; onCancel when
 * cancelled, onError when the recorder fails. Opus encoding is not available here, so
 * {@link #setUseOpus(boolean)} only records the wish. A recording started by {@link #start(String)}
 * is delivered by {@link #stop()}; one started by {@link #setOutputPath(String)} (the 1:1 chat's
 * way) is delivered by {@link #resume()} and dropped by {@link #stop()}.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    /** Recorder could not be prepared or started (usually no microphone permission). */
    public static final int ERROR_START = 1;
    /** Recorder failed while stopping (for example a recording too short to keep). */
    public static final int ERROR_STOP = 2;

    public interface RecorderListener {
        default void onStart() {
        }

        default void onRecordData(String filePath, byte[] data) {
        }

        default void onDataReceived(String partName, byte[] data) {
        }

        default void onPregressUpdate(String key, byte[] buffer) {
        }

        default void onFakeStop(File file, String filePath, long duration) {
        }

        default void onRealStop(String filePath) {
        }

        default void onComplete(File file) {
        }

        default void onCancel() {
        }

        default void onError(int errorCode) {
        }
    }

    private static AudioRecorder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecorderListener listener;
    private MediaRecorder mediaRecorder;
    private String outputPath;
    private boolean enabled = true;
    private boolean useOpus;
    private long startTime;
    private boolean dropOnStop;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public static AudioRecorder create() {
        return new AudioRecorder();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUseOpus(boolean useOpus) {
        this.useOpus = useOpus;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void setOnStateChangeListener(RecorderListener listener) {
        this.listener = listener;
    }

    /** Starts a recording to the path; {@link #resume()} delivers it, {@link #stop()} drops it. */
    public synchronized void setOutputPath(String path) {
        start(path);
        dropOnStop = true;
    }

    public synchronized boolean isRecording() {
        return mediaRecorder != null;
    }

    public boolean isRunning() {
        return isRecording();
    }

    public void startRecord(String path) {
        start(path);
    }

    /** Delivers the recording started by {@link #setOutputPath(String)}. */
    public synchronized void resume() {
        dropOnStop = false;
        stop();
    }

    public synchronized void start(String path) {
        if (!enabled || path == null || mediaRecorder != null) {
            return;
        }
        outputPath = path;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception | Error e) {
            Log.w(TAG, "start failed (opus=" + useOpus + ")", e);
            recorder.release();
            notifyError(ERROR_START);
            return;
        }
        mediaRecorder = recorder;
        startTime = SystemClock.elapsedRealtime();
        final RecorderListener l = listener;
        mainHandler.post(() -> {
            if (l != null) {
                l.onStart();
            }
        });
    }

    public void stopRecord() {
        stop();
    }

    public synchronized void stop() {
        if (dropOnStop) {
            cancel();
            return;
        }
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return;
        }
        mediaRecorder = null;
        final long duration = SystemClock.elapsedRealtime() - startTime;
        final String path = outputPath;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        } finally {
            recorder.release();
        }
        if (!ok) {
            notifyError(ERROR_STOP);
            return;
        }
        final RecorderListener l = listener;
        mainHandler.post(() -> {
            if (l == null) {
                return;
            }
            File file = new File(path);
            l.onFakeStop(file, path, duration);
            l.onRealStop(path);
            l.onComplete(file);
        });
    }

    public void cancelRecord() {
        cancel();
    }

    public synchronized void cancel() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        dropOnStop = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignore) {
            } finally {
                recorder.release();
            }
            if (outputPath != null) {
                new File(outputPath).delete();
            }
        }
        final RecorderListener l = listener;
        mainHandler.post(() -> {
            if (l != null) {
                l.onCancel();
            }
        });
    }

    private void notifyError(final int code) {
        final RecorderListener l = listener;
        mainHandler.post(() -> {
            if (l != null) {
                l.onError(code);
            }
        });
    }
}
