/*
 * Plays media into the pipeline as its selected source. The constructor builds the player from the
 * config's outputPath and the pipeline's audio source, applies the stored rotation, and then adds
 * and selects the player. Playback methods forward to the player behind null checks. The rotation
 * is kept in pipelineConfig.fpsLimit for syncRotation, and a callback given to setStateCallback is
 * held until release.
 */
package com.dorviria.pub.controller;

import android.content.Context;

import com.talvetra.medialog.LogParams;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.PipelineFactory;
import com.dorviria.piplineext.media.MediaPlayerSource;
import com.dorviria.piplinemomoext.audio.AudioRecordController;

import tv.danmaku.ijk.media.player.OnPlayerStateCallback;

/**
 * Controller接口实现 ——  播放器控制 
 */
public class PlayerController extends BaseController implements com.dorviria.pub.api.control.PlayerController {
    MediaPlayerSource player;

    OnPlayerStateCallback stateCallback;

    /**
     * Looping defaults to true; the chained constructor then sets LogParams to null.
     */
    public PlayerController(PipelineConfig config, MomoPipeline pipeline, Context context, int low_txlive) {
        this(config, pipeline, context, low_txlive, true);
    }

    public PlayerController(PipelineConfig config, MomoPipeline pipeline, Context context, int low_txlive, boolean looping) {
        this(config, pipeline, context, low_txlive, looping, null);
    }

    /**
     * The int argument, the looping flag and params are passed to PipelineFactory unchanged.
     */
    public PlayerController(PipelineConfig config, MomoPipeline pipeline, Context context, int low_txlive, boolean looping, LogParams params) {
        this.pipelineConfig = config;
        this.pipeline = pipeline;
        player = PipelineFactory.createAudioRecorderWithListener(context, config.outputPath,
                pipeline.getAudioSource(),
                low_txlive, looping, params);
        source = player;
        player.setRotation(config.fpsLimit);
        this.pipeline.addSource(player);
        this.pipeline.selectSource(player);
        if (stateCallback != null) {
            player.setStateCallback(stateCallback);
        }
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setBuffering(int rotate, int playable, int bufferHighMs) {
        if (player != null) {
            player.setBuffering(rotate, playable, bufferHighMs);
        }
    }

    /**
     * Muting, volume, speed, seek and buffering calls are ignored after release.
     */
    @Override
    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMuted(muted);
        }
    }

    @Override
    public void setSource(AudioRecordController data) {
        if (player != null) {
            player.setSource(data);
        }
    }

    @Override
    public void syncRotation() {
        if (null != player) {
            player.setRotation(pipelineConfig.fpsLimit);
        }
    }

    /**
     * Position and duration read 0 once the player is released.
     */
    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public PipelineSource getPipeline() {
        return player;
    }

    /**
     * Stores the rotation in the shared config before applying it, so syncRotation later restores
     * the same value.
     */
    @Override
    public void setRotation(int rotation) {
        if (null != player) {
            pipelineConfig.fpsLimit = rotation;
            player.setRotation(rotation);
        }
    }

    @Override
    public void pause() {
        if (null != player) {
            player.pause();
        }
    }

    /**
     * Saves the callback even when no player exists; release clears the saved value.
     */
    @Override
    public void setStateCallback(OnPlayerStateCallback s) {
        stateCallback = s;
        if (null != player) {
            player.setStateCallback(s);
        }
    }

    @Override
    public void resume() {
        if (null != player) {
            player.resume();
        }
    }

    @Override
    public void seek(long position) {
        if (null != player) {
            player.seek(position);
        }
    }

    @Override
    public void setVolume(float gain) {
        if (player != null) {
            player.setVolume(gain);
        }
    }

    @Override
    public void setSpeed(int speed) {
        if (null != player) {
            player.setSpeed(speed);
        }
    }

    /**
     * Detaches the player's node from the pipeline before stopping the player, then drops both the
     * player and the callback so later calls become no-ops.
     */
    @Override
    public void release() {

        if (player != null) {
            pipeline.getSourceNode(player).detach();
            player.stop();
            stateCallback = null;
            player = null;
        }
        super.release();
    }
}
