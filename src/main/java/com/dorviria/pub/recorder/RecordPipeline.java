/*
 * Drives a recording session on top of the base pipeline: init builds the extended codec from the
 * pipeline's audio source, pushes the cached enabled flag, quality, orientation and music settings
 * into it, configures the audio recorder and then hands off to the base init. Setters store their
 * value and also apply it to the codec when one exists, so values set before init still take
 * effect. Music playback calls go to the audio controller, codec calls are skipped while no codec
 * exists, and finish copies the codec's counters before dropping it.
 */
package com.dorviria.pub.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.dorviria.pipline.MomoInterface.media.CodecCallback;
import com.dorviria.pipline.MomoInterface.source.MediaSource;
import com.dorviria.pipline.codec.VideoCodecFilter;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.core.PipelineLogger;
import com.dorviria.piplineext.ExtendedPipeline;
import com.dorviria.piplinemomoext.ExtendedCodecFactory;
import com.dorviria.piplinemomoext.audio.AudioRecordController;
import com.dorviria.piplinemomoext.audio.capture.AudioRecorder;
import com.dorviria.piplinemomoext.codec.ExtendedCodec;
import com.dorviria.pub.api.push.PushEngineBase;

public class RecordPipeline extends PipelineBase implements PushEngineBase {

    /**
     * Same object as the inherited encoder, cast to the extended type in init; null before init,
     * and cleared in finish when a pipeline is present.
     */
    ExtendedCodec codec;
    CodecCallback listener;
    /**
     * Last value passed to setEnabled, copied into the codec by init and configureEncoder.
     */
    boolean enabled = false;
    /**
     * Music mode and path are handed to the codec only in init, so a setMusic call after init does
     * not reach a running codec.
     */
    private int musicMode = 10;
    private String musicPath = null;
    /**
     * Passed to the codec as its frame count, both at init and by setQuality.
     */
    private int quality = 2;
    /**
     * Totals copied from the codec in finish; they stay 0 until a first finish and then report the
     * last finished session.
     */
    private int frameCount = 0;
    private int audioCount = 0;
    private int bytesSent = 0;

    private String lastTag = "";

    public RecordPipeline(@NonNull Context activity, @NonNull ExtendedPipeline pipeline, @NonNull MediaSource camera, @NonNull PipelineConfig config, @NonNull AudioRecordController ac) {
        super(activity, pipeline, camera, config, ac);


    }

    @Override
    public void init() {
        Context activity = getContext();
        // The factory result is kept twice, as the inherited encoder for the base class and
        // pipeline and as codec for the extended calls; the cast assumes the factory returns an
        // ExtendedCodec.
        codec = (ExtendedCodec) (encoder = ExtendedCodecFactory.create(activity, pipeline, pipeline.getAudioSource()));
        mediaController.setChannelCount(cameraConfig.height);
        encoder.setAudioCallback(mediaController);
        codec.setEnabled(enabled);
        codec.setFrameCount(quality);
        codec.setOrientation(orientation);
        codec.setMusic(musicMode, null, musicPath);
        if (mediaController != null) {
            AudioRecorder recorder = (AudioRecorder) mediaController;
            // The cast requires the audio controller to be an AudioRecorder and throws
            // ClassCastException otherwise.
            recorder.configure(2048, cameraConfig.width, cameraConfig.height, "Momo");
        }
        // The base init runs only after the codec and recorder are configured.
        super.init();
    }


    public void setListener(CodecCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getBytesSent() {
        return bytesSent;
    }

    @Override
    public boolean openFile(String path) {
        return super.openFile(path);
    }

    @Override
    public void clearBuffer() {
        if (mediaController != null) {
            mediaController.clearBuffer();
        }
    }

    @Override
    public void setQuality(int quality) {
        // Stored first so that a later init applies it even when no codec exists yet.
        this.quality = quality;
        if (codec != null) {
            codec.setFrameCount(quality);
        }
    }

    @Override
    public int getBitrate() {
        // On the first call lastTime and lastBytes are set to now, and a call with no elapsed
        // time returns 0 and keeps the baseline.
        if(lastTime == 0){
            lastTime = System.currentTimeMillis();
            if (codec != null) {
                lastBytes = codec.getSentDataSize();
            }
        }
        int temp = 0;
        if (codec != null) {
            // Guards the division below against zero elapsed time; the baseline is not moved, so
            // the next call measures from the same point.
            if (System.currentTimeMillis() - lastTime <= 0) {
                return 0;
            }
            temp = (int) (codec.getSentDataSize() - lastBytes);
            // Only a positive difference is converted; otherwise the raw difference is returned.
            // Example: 128000 bytes over 1000 ms gives 128000 / 1000 * 1000 = 128000 bytes/s,
            // times 8 = 1024000, divided by 1024 = 1000 kbit/s.
            if(temp > 0){
                // bytes since the last call, converted to kbit/s
                temp = (int) ((temp*1f / (System.currentTimeMillis() - lastTime) * 1000) * 8f) / 1024;
            }
            // The baseline moves on every call with a codec, so each result covers only the
            // interval since the previous call.
            lastBytes = codec.getSentDataSize();
            lastTime = System.currentTimeMillis();
        }
        return temp;
    }

    @Override
    public String getInfo(String key) {
        // Only these two keys are recognized; any other key, or a missing codec, returns null.
        if ("v3.imWatch".equals(key)) {
            if(null != codec){
                return codec.getInfoString();
            }

        } else if("hashCode".equals(key)){
            if(null != codec){
                return String.valueOf(codec.hashCode());
            }

        }
        return null;
    }

    /**
     * Reapplies enabled, quality, orientation and the recorder setup to an existing encoder; it
     * does nothing unless both the encoder and the audio controller exist, and it does not resend
     * the music settings.
     */
    @Override
    public void configureEncoder() {
        if (encoder != null) {
            if (mediaController != null) {
                encoder.setAudioCallback(mediaController);
                mediaController.setChannelCount(cameraConfig.height);
                encoder.setAudioCallback(mediaController);
                if (codec != null) {
                    codec.setEnabled(enabled);
                    codec.setFrameCount(quality);
                    codec.setOrientation(orientation);
                }
                if (mediaController != null) {
                    AudioRecorder recorder = (AudioRecorder) mediaController;
                    recorder.configure(2048, cameraConfig.width, cameraConfig.height, "Momo");
                }
            }
        }
    }

    @Override
    @RequiresApi(api = 19)
    public void updateVideoBitrate(int bitrate) {
        super.updateVideoBitrate(bitrate);
        // Only encoders that are VideoCodecFilter instances receive the new bitrate; others get
        // just the base-class update.
        if (encoder instanceof VideoCodecFilter) {
            ((VideoCodecFilter) encoder).updateVideoBitrate(bitrate);
        }
    }

    @Override
    public void setCodecFilterEnabled(boolean filterEnabled) {
        if (codec != null) {
            codec.setFilterEnabled(filterEnabled);
        }
    }

    @Override
    public void setRotation(int rotation) {
        super.setRotation(rotation);
        // Stored so that a later init or configureEncoder applies the rotation to a new codec.
        orientation = rotation;
        if (codec != null) {
            codec.setOrientation(rotation);
        }

    }

    @Override
    public void setMuted(boolean muted) {
        super.setMuted(muted);
    }

    @Override
    public void setPcmCallback(pcmDataAvailableCallback callback) {
        
    }

    @Override
    public void setTag(String tag) {
        
    }

    @Override
    public void setMusic(int type, String path) {
        musicMode = type;
        musicPath = path;
    }

    @Override
    public void setMusicVolume(float volume) {
        if (mediaController != null) {
            mediaController.setMusicVolume(volume);
        }
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    @Override
    public int getAudioCount() {
        return audioCount;
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Kept locally so that init and configureEncoder can copy it into the codec.
        this.enabled = enabled;
    }

    @Override
    public void setReplaceStream(boolean replace){
        if (codec != null) {
            codec.setReplaceStream(replace);
            PipelineLogger.getInstance().debug("Pipeline_Flow_pip->MOMO",
                    RecordPipeline.class.getSimpleName() + " replace setReplaceStream:" + replace);
        }
    }

    @Override
    public void pause() {
        // Ignored when no codec exists, that is, before init or after finish.
        if (codec != null) {
            codec.pauseRecording();
        }
    }

    @Override
    public void finish() {
        PipelineLogger.getInstance().debug("Pipeline_Flow_pip->MOMO",
                RecordPipeline.class.getSimpleName()+" stopRecord");
        if (pipeline != null) {
            // The encoder is removed from the pipeline first; the counters are then read through
            // codec, which refers to the same object.
            pipeline.removeCodec(encoder);
            if (codec != null) {
                // Counters are copied before codec is cleared, so the getters still answer after
                // the session ends.
                frameCount = codec.getFrameCount();
                audioCount = codec.getAudioCount();
                bytesSent = codec.getBytesSent();
            }
            // Codec is cleared only when a pipeline is present; without one it stays set and the
            // counters are not copied.
            codec = null;
        }
        super.finish();
    }

    @Override
    public int setParam(int code, String args) {
        if(codec != null){
            // The codec's own result is discarded; this method returns 0 whether or not a codec
            // exists.
            codec.setParam(code,args);
        }
        return 0;
    }


    @Override
    public void resetFlow() {
        if(codec != null){
            // Delegates to the codec's clearDynamic; nothing happens before init or after finish.
            codec.clearDynamic();
        }

    }

    @Override
    public void setMusicPath(String musicPath, String tag) {
        lastTag = musicPath;
        // The path goes to both the base class and the audio controller, the latter only when one
        // exists.
        super.setMusicPath(musicPath, tag);
        if(mediaController != null){
            mediaController.setMusicPath(musicPath,tag);
        }
    }

    @Override
    public void startRecording() {
        if(mediaController != null){
            mediaController.startRecording();
        }

    }

    @Override
    public void stopRecording() {
        if(mediaController != null){
            mediaController.stopRecording();
        }
    }

    @Override
    public long getCurrentTime() {
        // Music position here, and duration below, fall back to 0 without an audio controller.
        if(mediaController != null){
            return mediaController.getCurrentTime();
        }
        return 0;
    }

    @Override
    public long getMusicDuration() {
        if(mediaController != null){
            return mediaController.getMusicDuration();
        }
        return 0;
    }

    @Override
    public void setStartPoint(long point) {
        if(mediaController != null){
            mediaController.setStartPoint(point);
        }
    }

    @Override
    public void seekTo(long pos) {
        if(mediaController != null){
            mediaController.seekTo(pos);
        }
    }

    @Override
    public void seekWithFlag(long pos, boolean flag) {
        if(mediaController != null){
            mediaController.seekWithFlag(pos,flag);
        }
    }

    @Override
    public void pauseResume() {
        if(mediaController != null){
            mediaController.pauseResume();
        }
    }

    @Override
    public void setMusicPitch(int pitch) {
        if(mediaController != null){
            mediaController.setMusicPitch(pitch);
        }
    }

    @Override
    public void release() {
        
    }

    @Override
    public void setSilent(boolean slient) {
        
    }

    @Override
    public void setDynamicScaling(boolean is) {
        if(codec != null){
            // The change is logged only when a codec receives it; the same holds for
            // resetDynamicScaling.
            codec.setDynamicScaling(is);
            PipelineLogger.getInstance().debug("Pipeline_Flow_pip->MOMO",
                    RecordPipeline.class.getSimpleName() + " setDynamicScaling:" + is);
        }
    }

    @Override
    public float getVolume() {
        if(mediaController != null){
            return mediaController.getVolume();
        }
        // Full volume, 1.0, is reported when no audio controller exists.
        return 1.0f;
    }

    @Override
    public void resetDynamicScaling() {
        if(codec != null){
            codec.resetDynamicScaling();
            PipelineLogger.getInstance().debug("Pipeline_Flow_pip->MOMO",
                    RecordPipeline.class.getSimpleName() + " resetDynamicScaling:");
        }
    }
}
