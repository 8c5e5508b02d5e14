package com.talvetra.momomediaext;

public class MMLiveEngine {
    public MMLiveEngine() {
    }
    public MMLiveEngine(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public Object F0(java.lang.Object p0) {
        return null;
    }
    public Object addMask(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object c2(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object e2(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object enableAudio(java.lang.Object p0) {
        return null;
    }
    public Object enableVideo(java.lang.Object p0) {
        return null;
    }
    public Object f1(java.lang.Object p0) {
        return null;
    }
    public Object f2(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object flushEncoder() {
        return null;
    }
    public static Object initEngine(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
    public static Object initLogConfig(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
    public static Object initSdk(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
    public Object leaveChannel() {
        return null;
    }
    public Object muteLocalAudioStream(java.lang.Object p0) {
        return null;
    }
    public Object muteLocalVideoStream(java.lang.Object p0) {
        return null;
    }
    public Object pausePush() {
        return null;
    }
    public Object pauseVideo() {
        return null;
    }
    public Object playEffect(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public Object playMusic(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object renewChannelKey(java.lang.Object p0) {
        return null;
    }
    public Object resumePush() {
        return null;
    }
    public Object setAudioEffect(java.lang.Object p0) {
        return null;
    }
    public Object setAuthKey(java.lang.Object p0) {
        return null;
    }
    public Object setBeautyLevel(java.lang.Object p0) {
        return null;
    }
    public Object setBeautyType(java.lang.Object p0) {
        return null;
    }
    public Object setBusinessKey(java.lang.Object p0) {
        return null;
    }
    public Object setCameraRotation(java.lang.Object p0) {
        return null;
    }
    public Object setCaptureParams(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setCaptureVolume(java.lang.Object p0) {
        return null;
    }
    public Object setClientRole(java.lang.Object p0) {
        return null;
    }
    public Object setEffectParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object setEncodeSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setEventListener(java.lang.Object p0) {
        return null;
    }
    public Object setFilter(java.lang.Object p0) {
        return null;
    }
    public Object setFilterIntensity(java.lang.Object p0) {
        return null;
    }
    public Object setFilterStrength(java.lang.Object p0) {
        return null;
    }
    public Object setFilterValue(java.lang.Object p0) {
        return null;
    }
    public Object setMixSources(java.lang.Object p0) {
        return null;
    }
    public Object setPlaybackVolume(java.lang.Object p0) {
        return null;
    }
    public Object setPreviewSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setPreviewSurface(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setPreviewView(java.lang.Object p0) {
        return null;
    }
}
