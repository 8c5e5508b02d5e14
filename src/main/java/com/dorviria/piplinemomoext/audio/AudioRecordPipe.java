/*
 * Bridges pipeline codec callbacks to an AudioRecorder: onStart builds and starts a recorder from
 * the current PipelineConfig, and onStop tears it down. Each recorded frame passes through an
 * inner filter that hands it to whichever FrameProcessor is set at that moment. Both lifecycle
 * methods are synchronized on the pipe so a start and a stop cannot overlap, and isEnabled reports
 * whether a recorder currently exists.
 */
package com.dorviria.piplinemomoext.audio;

import com.talvetra.baseutil.SavedFrame;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.audio.CodecCallback;
import com.dorviria.pipline.camera.filter.Filterable;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.core.PipelineLogger;

public class AudioRecordPipe implements CodecCallback {
    private AudioRecorder loopback = null;
    private PipelineConfig config;
    private MomoEventHandler.CodecListener errorListener;
    CodecCallback.FrameProcessor listener;
    private boolean started = false;

    public AudioRecordPipe(PipelineConfig config, MomoEventHandler.CodecListener errorListener) {
        this.config = config;
        this.errorListener = errorListener;
    }

    @Override
    public synchronized void onStart() {
        // A second onStart while a recorder exists is ignored, so a config passed to setConfig
        // takes effect only after onStop and then onStart.
        if (this.loopback == null) {

            PipelineLogger.getInstance().debug("Pipeline_Normal_pip->PIPLINE", " startAudioRecord");

            int sampleRate = config.sampleRate;
            int channels = config.channels;
            int bufferSize = config.bufferSize;

            loopback = new AudioRecorder(sampleRate, channels, 2048);
            loopback.setSampleRate(sampleRate);
            loopback.setErrorListener(errorListener);
            boolean inited = loopback.start("", sampleRate, 16, channels, 2048);
            // report that the recorder could not be started
            if (errorListener != null && !inited) {
                errorListener.onCodecInfo(37120, 0, 0, null);
            }
            loopback.setFrameFilter(new AudioFrameFilter());

            loopback.startRecording();
        }
    }

    @Override
    public synchronized void onStop() {
        if (this.loopback != null) {
            PipelineLogger.getInstance().debug("Pipeline_Normal_pip->PIPLINE", " stopAudioRecord");
            loopback.stopRecording();
            loopback.release();
            loopback = null;
            // Clearing listener here means a restarted pipe passes frames through unchanged until
            // setFrameProcessor is called again.
            listener = null;
        }
    }

    public void setConfig(PipelineConfig config) {
        this.config = config;
    }

    @Override
    public void setFrameProcessor(CodecCallback.FrameProcessor listener) {
        this.listener = listener;
    }

    @Override
    public boolean isEnabled() {
        return loopback != null;
    }


    private class AudioFrameFilter implements Filterable.FrameFilter {
        @Override
        public SavedFrame process(SavedFrame savedFrame) {
            // Reads the field once into a local so that an onStop clearing it between the null
            // check and the call cannot cause a null call; with no processor set, the frame is
            // returned as it came in.
            CodecCallback.FrameProcessor current = listener;
            return current != null ? current.process(savedFrame) : savedFrame;
        }
    }
}
