/*
 * Plays several mixed tracks through an Android AudioTrack on a dedicated playback thread, and
 * also copies each mixed buffer into an AudioProcess. configure must run first: it fixes the
 * sample rate, channel count and bit depth, builds the AudioTrack and configures the AudioEngine.
 * play asks the engine to prepare a track and, once it is ready, starts the thread. The thread
 * loops on engine.processFrame, which hands back buffers that are written to the track and buffers
 * that are passed to processOutput. Headset and output-channel changes only set flags, which the
 * thread and processOutput act on at their next pass.
 */
package com.dorviria.piplinemomoext.audio.player;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.talvetra.baseutil.SavedFrame;
import com.talvetra.mediabase.AudioParameter;
import com.talvetra.mediabase.MultiAudioPlayer.PLAYSTATUS;
import com.talvetra.mediacore.audio.AudioProcess;
import com.dorviria.pipline.MomoInterface.audio.AudioPlayerListener;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioPlayerManager {
    private final static int MUTED_STREAM_TYPE = 5;
    private static final String TAG = "AudioPlayerManager";
    /**
     * Static, so every instance shares it; configure picks STREAM_MUSIC for 0 or 4 and voice call
     * otherwise, and onHeadsetChanged does nothing for 0 or 5.
     */
    private static int sStreamType = 1;
    private int  sampleRate = 0;
    private int  channelCount = 0;
    private int  bitsPerSample = 0;
    private int  bufferSize = 0;
    private AudioTrack audioTrack = null;
    private static int sInstanceCount;
    private int streamType = AudioManager.STREAM_MUSIC;

    /**
     * Length of the silence that processOutput pushes into the process when pendingSilence is set.
     */
    private int latencyMs = 200;
    private boolean pendingSilence = false;
    private int outputChannels = 2;
    /**
     * Set by updateOutputChannels and cleared by the next processOutput call, which then drops
     * queued frames and any half-filled mono buffer.
     */
    private boolean needsFlush = false;
    /**
     * Written under lock by onHeadsetChanged and read by the playback thread without the lock; the
     * thread rebuilds the track when the two differ.
     */
    private boolean trackChangePending = false;
    private int headsetState = 0;
    private Object lock = new Object();

    private boolean enabled = true;
    private AudioPlayerListener listener = null;

    private PlaybackThread playbackThread = null;
    private boolean stopRequested = false;
    /**
     * Collects two 1024-byte mono halves into one 2048-byte frame before it is handed to the
     * process.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(2048);
    private AudioEngine engine;

    private AudioProcess audioProcess;

    public AudioPlayerManager(int streamType, AudioProcess audioProcess) {
        this.audioProcess = audioProcess;
        engine = new AudioEngine();
    }

    public static void setGlobalStreamType( int streamType) {
        sStreamType = streamType;
    }

    /**
     * Copies 2-byte samples from even positions and skips odd ones, so interleaved 16-bit stereo
     * becomes its first channel: for sampleBytes 2048 the loop runs 512 times and returns 1024
     * bytes built from input bytes 0,1 then 4,5 and so on.
     */
    static byte[] halveSamples(byte[] pcmData, int sampleBytes) {
        byte[] pcm2d = new byte[sampleBytes / 2];
        for (int n = 0; n < sampleBytes / 2 / 2; n++) {
            pcm2d[n * 2] = pcmData[n * 2 * 2];
            pcm2d[n * 2 + 1] = pcmData[n * 2 * 2 + 1];
        }
        return pcm2d;
    }

    /**
     * Pauses every engine track, then blocks in stop until the playback thread has ended.
     */
    public void pause(){
        engine.pauseAll();
        stop();
    }

    /**
     * Stops the playback thread as soon as the engine reports no track still playing.
     */
    public void onPlayedFrames(int frames ){
        engine.onPlayedFrames(frames);
        if (listener != null) {
            listener.onFramesPlayed(frames);
        }
        if(engine.getPlayingCount() <= 0){
            stop();
        }
    }

    public void setVolume(int volume){
        engine.setVolume(volume);
    }

    public void setTimestamp(int bustId,long timeInMills){
        engine.setTimestamp(bustId,timeInMills);
    }

    /**
     * Runs on the playback thread through onProcessBuffer and reads dataBuffer's backing array,
     * which is expected to hold at least 2048 bytes.
     */
    protected void processOutput(ByteBuffer dataBuffer) {
        // Without an audio process there is nothing to mix in
        if (audioProcess == null) return;

        if (needsFlush) {
            needsFlush = false;
            audioProcess.clearSurroundExtraFrames2();
            buffer.clear();
        }

        // Pad the process with silence matching the latency
        if (pendingSilence && enabled) {
            ByteBuffer silenceBuffer = ByteBuffer.allocate(2048);
            Arrays.fill(silenceBuffer.array(), (byte) 0);
            // At 44100 Hz stereo, 200 ms gives 35280 bytes, so 17 whole 2048-byte frames of
            // silence are queued; mono halves this to 17640 bytes and 8 frames, and the remainder
            // is dropped.
            long samples = millisToBytes(latencyMs);
            if (outputChannels == 1) {
                samples = samples / 2;
            }
            SavedFrame silenceFrame = new SavedFrame(silenceBuffer.array(), System.nanoTime() / 1000, channelCount);
            long writeDataLen = samples / 2048;
            for (int i = 0; i < writeDataLen; i++) {
                audioProcess.putSurroundExtraData2(silenceFrame);
            }
            pendingSilence = false;
        }
        if (enabled) {
            if (this.outputChannels == 1) {
                // Each 2048-byte input shrinks to 1024 bytes, so a mono frame is only emitted on
                // every second call.
                byte[] temp = halveSamples(dataBuffer.array(), 2048);
                if (buffer.remaining() >= 1024) {
                    buffer.put(temp, 0, 1024);
                }
                if (buffer.remaining() <= 0) {
                    buffer.flip();
                    // Copied into a fresh array because buffer is cleared and refilled right after
                    // the frame is queued.
                    byte[] data = new byte[2048];
                    System.arraycopy(buffer.array(), 0, data, 0, 2048);
                    SavedFrame savedFrame = new SavedFrame(data, System.nanoTime() / 1000, this.outputChannels);
                    audioProcess.putSurroundExtraData2(savedFrame);
                    buffer.clear();
                }
            } else {
                // Stereo passes the engine's own array on without copying and tags it with
                // channelCount rather than outputChannels.
                SavedFrame savedFrame = new SavedFrame(dataBuffer.array(), System.nanoTime() / 1000, channelCount);
                audioProcess.putSurroundExtraData2(savedFrame);
            }
        }
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
        // engine is null after release, so the listener is only stored here in that case.
        if(engine != null){
            engine.setListener(listener);
        }
    }

    public void setEffectParam(int key, int value) {
        engine.setEffectParam(key, value);
    }

    public void setStreamType(int type) {
        streamType = type;
    }

    public void setSpeed(final float speed) {
        engine.setSpeed(speed);
    }

    public void setTrackVolume(int id, float volume) {
        engine.setTrackVolume(id, volume);
        // Both engine calls receive the same id and volume.
        engine.applyTrackVolume(id, volume);
    }

    /**
     * Starts a thread only when none exists; stopRequested is reset first, otherwise the new loop
     * would exit at once after a previous stop.
     */
    public void start4(){
        if (playbackThread == null){
            stopRequested = false;
            playbackThread = new PlaybackThread();
            playbackThread.start();
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    /**
     * join blocks the caller until the loop finishes its current processFrame pass; onStopped
     * fires only if a thread was actually running.
     */
    public void stop() {
        stopRequested = true;
        if (playbackThread != null) {
            try {
                playbackThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            playbackThread = null;
            if (listener != null) {
                listener.onStopped();
            }
        }
    }

    /**
     * A null process is ignored, and the same process with the same count changes nothing.
     * Otherwise frames are cleared on the new process and needsFlush makes processOutput clear it
     * again and drop any partial mono buffer.
     */
    public void updateOutputChannels(AudioProcess process, int outputChannels) {
        if (process != null){
            if (process != audioProcess || outputChannels != this.outputChannels){
                process.clearSurroundExtraFrames();
                audioProcess = process;
                this.outputChannels = outputChannels;
                needsFlush = true;
                String message = "KtvPlayer: \u66f4\u65b0\u97f3\u9891\u8f93\u51fa\u901a\u9053\u6570\uff1a" + this.outputChannels;
            }
        }
    }

    /**
     * With a headset the target stream is STREAM_MUSIC and without one STREAM_VOICE_CALL; the
     * playback thread rebuilds the track only when this differs from the current streamType.
     */
    public void onHeadsetChanged(boolean hasHeadset) {

        synchronized (lock){
            if (sStreamType != 0 && sStreamType != 5) {
                if (hasHeadset){
                    headsetState = AudioManager.STREAM_MUSIC;
                }else {
                    headsetState = AudioManager.STREAM_VOICE_CALL;
                }
                trackChangePending = true;
                String message = "\u66f4\u65b0audiotrack updateHeadsetStatus: \u662f\u5426\u63d2\u8033\u673a\uff1a" + hasHeadset;
                if (listener != null){
                    this.listener.onHeadsetChanged(hasHeadset, headsetState);
                }
            }
       }
    }

    public boolean play(int id, String path, long skip, long loopInMills, boolean mute, boolean prepareImmediately) {
        boolean isPlayerReady = engine.play(id, path, skip, loopInMills, mute, prepareImmediately);
        if(isPlayerReady){
            if (listener != null){
                this.listener.onPlay(id, path);
            }

            // Make sure the playback thread runs before the audio plays
            if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
                start4();
            }
        }
        return isPlayerReady;
    }

    public boolean playFromStart(int id, String path,  boolean mute, boolean prepareImmediately ) {
        return play(id, path,0, 0, mute,  prepareImmediately);
    }

    public long getCurrentPosition(int id) {
        return engine.getCurrentPosition(id);
    }

    public long getDuration(int id) {
        return engine.getDuration(id);
    }

    protected long bytesToMillis(long bytes) {
        // Always assumes 2 bytes per sample whatever bitsPerSample is: 176400 bytes at 44100 Hz
        // stereo give 1000 ms.
        return (long) (bytes * 1000.0f / (AudioPlayerManager.this.sampleRate * AudioPlayerManager.this.channelCount * 2));
    }

    protected long millisToBytes(long millis) {

        // The frame count is truncated before scaling by channels and 2 bytes: 10 ms at 44100 Hz
        // stereo gives 441 frames, so 1764 bytes.
        return (long) (millis * 1.0f * AudioPlayerManager.this.sampleRate / 1000.0f) * channelCount * 2L;
    }

    public int getState(int id) {
        return engine.getState(id);
    }

    public float getVolume(int id) {
        return engine.getVolume(id);
    }

    public boolean isPlaying(int id){
        return engine.getPlayStatus(id) == PLAYSTATUS.PLAY;
    }

    public void resetPlayer(int id) {
        engine.resetPlayer(id);
    }

    @TargetApi(3)    // Cupcake, 1.5
    public boolean configure( int sampleRate, int sampleSizeInBits, int channelCount) {
        if (0 == sampleRate || 0 == sampleSizeInBits || 0 == channelCount) {
            return false;
        }
        if (sStreamType == 0 || sStreamType == 4){
            streamType = AudioManager.STREAM_MUSIC;
        }else {
            streamType = AudioManager.STREAM_VOICE_CALL;
        }

        this.sampleRate = sampleRate;
        bitsPerSample = sampleSizeInBits;
        this.channelCount = channelCount;

        int mChannelConfig = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;

        int mFormat;
        if (bitsPerSample == 16) {
            mFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            mFormat = AudioFormat.ENCODING_PCM_8BIT;
        }

        try {
            bufferSize = AudioTrack.getMinBufferSize(this.sampleRate, mChannelConfig, mFormat);
            audioTrack = new AudioTrack(streamType, this.sampleRate, mChannelConfig, mFormat, bufferSize, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            audioTrack = null;
            return false;
        }

        AudioParameter audioParameter = new AudioParameter();
        audioParameter.setNumChannels(channelCount);
        audioParameter.setSampleBits(sampleSizeInBits);
        audioParameter.setSamplingRate(sampleRate);
        engine.configure(true,audioParameter);
        return true;
    }

    /**
     * release lib resource.
     */
    public void release() {
        // Pauses the engine and joins the thread before releasing the engine and track, so the
        // loop is not left using them. Afterwards engine is null, so the methods that call it
        // throw NullPointerException.
        engine.pauseAll();
        stop();
        engine.release();
        engine = null;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }



    /**
     * Owns the write loop; it touches audioTrack, streamType and trackChangePending without
     * locking.
     */
    private class PlaybackThread extends Thread {

        @Override
        @TargetApi(3)    // Cupcake, 1.5
        public void run() {
            // The track starts before the first buffer is written and is stopped, not released,
            // when the loop ends.
            AudioPlayerManager.this.audioTrack.play();
            while (!AudioPlayerManager.this.stopRequested) {

                // onPlaybackBuffer always writes exactly 2048 bytes; the blocking write on a
                // streaming track paces the loop to playback speed.
                AudioEngine.BufferCallback bufferCallback = new AudioEngine.BufferCallback() {

                    @Override
                    public void onPlaybackBuffer(ByteBuffer dataBuffer) {
                        AudioPlayerManager.this.audioTrack.write(dataBuffer.array(), 0, 2048);
                    }

                    @Override
                    public void onProcessBuffer(ByteBuffer dataBuffer) {
                        processOutput(dataBuffer);
                    }
                };

                // Recreate the track when the headset changed the stream type
                if (AudioPlayerManager.this.trackChangePending && AudioPlayerManager.this.streamType != AudioPlayerManager.this.headsetState){
                    // The old track is released before the new one is built with the same format
                    // rules as configure. If building fails, the thread ends with audioTrack null
                    // and skips the final stop.
                    audioTrack.stop();
                    audioTrack.release();

                    streamType = headsetState;
                    String message = "run: StreamType changed" + streamType;
                    try {
                        int mChannelConfig = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
                        int mFormat;
                        if (bitsPerSample == 16){
                            mFormat = AudioFormat.ENCODING_PCM_16BIT;

                        } else { mFormat = AudioFormat.ENCODING_PCM_8BIT;  }

                        bufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, mFormat);
                        audioTrack = new AudioTrack(streamType, sampleRate, mChannelConfig, mFormat, bufferSize, AudioTrack.MODE_STREAM);
                    } catch (Exception e) {
                        audioTrack = null;
                        return ;
                    }
                    audioTrack.play();
                    // Cleared only after the new track is playing, so a failed rebuild leaves the
                    // change still pending.
                    trackChangePending = false;
                    String status1 = "run: audiotrack \u66f4\u65b0OK\uff1a " + headsetState ;
                }

                // Each pass mixes one frame and calls back into both callbacks; stopRequested is
                // checked only between passes.
                engine.processFrame(bufferCallback);

            }
            AudioPlayerManager.this.audioTrack.stop();
        }

    }

}
