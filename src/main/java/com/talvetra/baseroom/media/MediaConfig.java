/*
 * Mutable holder of media session settings: callers fill it through setters and consumers read it
 * through the MediaSettings getters. Several numeric getters return a fixed default when the
 * stored field is 0, so readers cannot tell an unset value from an explicit 0. Validity depends
 * only on the channel id and the auth token.
 */
package com.talvetra.baseroom.media;

import android.text.TextUtils;

public class MediaConfig implements MediaSettings {
    private String channelId;
    private String sessionId;
    private String userId;
    private String authToken;
    private int sourceType;
    private int videoWidth;
    private int videoHeight;
    private int videoBitrate;
    private int maxBitrate;
    /**
     * Defaults to 20, unlike the other numeric fields; getFps returns it as stored, with no zero
     * fallback.
     */
    private int fps = 20;
    private int frameRate;
    private String pushUrl;
    private String backupUrl;
    private String tokenUrl;
    private int audioChannels;
    private int audioSampleRate;
    private boolean videoEnabled;
    private String appKey;
    private boolean recording;

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getUid() {
        return userId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }

    @Override
    public String getPushUrl() {
        return pushUrl;
    }

    @Override
    public String getTokenUrl() {
        return tokenUrl;
    }

    @Override
    public String getBackupUrl() {
        return backupUrl;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    /**
     * Always true, replacing the interface default that delegates to isValid, so this config
     * reports available even without a channel id or token.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isValid() {
        // False when either channelId or authToken is null or empty; hasCredentials applies the
        // same test.
        return !(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(authToken));
    }

    public boolean hasCredentials() {
        return !(TextUtils.isEmpty(channelId) || TextUtils.isEmpty(authToken));
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        // A stored 0 falls back to 176, so setVideoHeight(0) gives 176 while setVideoHeight(360)
        // gives 360; getVideoWidth has no such fallback.
        return videoHeight == 0 ? 176 : videoHeight;
    }

    @Override
    public int getVideoBitrate() {
        // Same zero fallback, here to 264; getMaxBitrate below falls back to 300.
        return videoBitrate == 0 ? 264 : videoBitrate;
    }

    @Override
    public int getMaxBitrate() {
        return maxBitrate == 0 ? 300 : maxBitrate;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public int getAudioChannels() {
        // Zero falls back to 2 channels; getAudioSampleRate falls back to 3.
        return audioChannels == 0 ? 2 : audioChannels;
    }

    @Override
    public int getAudioSampleRate() {
        return audioSampleRate == 0 ? 3 : audioSampleRate;
    }

    /**
     * Always an empty string; no field backs it.
     */
    @Override
    public String getExtraParams() {
        return "";
    }

    @Override
    public int getFrameRate() {
        return frameRate;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * getLocalUid on MediaSettings parses this value and returns 0 when it is null or not numeric.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }
}
