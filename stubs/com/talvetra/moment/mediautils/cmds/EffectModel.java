// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.video.model uses.
package com.talvetra.moment.mediautils.cmds;

/** A media file with the video and audio effects to apply to it. */
public class EffectModel {
    private String mediaPath;
    private VideoEffects videoEffects;
    private AudioEffects audioEffects;

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setVideoEffects(VideoEffects videoEffects) {
        this.videoEffects = videoEffects;
    }

    public void setAudioEffects(AudioEffects audioEffects) {
        this.audioEffects = audioEffects;
    }
}
