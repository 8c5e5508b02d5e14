// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class AudioProcess {
    public AudioProcess() {
    }
    public Object SabineEffectReset() {
        return null;
    }
    public Object SabineEffectSet(Object p0, Object p1, Object p2) {
        return null;
    }
    public Object adjustEQ(Object p0, Object p1) {
        return null;
    }
    public Object adjustEf(Object p0, Object p1) {
        return null;
    }
    public Object adjustTune(Object p0, Object p1) {
        return null;
    }
    public Object clear() {
        return null;
    }
    public void clearSurroundExtraFrames() {
    }
    public void clearSurroundExtraFrames2() {
    }
    public Object clearSurroundFrames() {
        return null;
    }
    public com.talvetra.baseutil.l0 getSurroundData() {
        return null;
    }
    public byte[] normalize_mixGame(byte[] p0, byte[] p1, int p2) {
        return null;
    }
    public Object openSabineEf(Object p0, Object p1, Object p2) {
        return null;
    }
    public byte[] processAudioData(byte[] p0, int p1) {
        return null;
    }
    public Object putSurroundData(Object p0) {
        return null;
    }
    public void putSurroundExtraData2(com.talvetra.baseutil.SavedFrame p0) {
    }
    public Object release() {
        return null;
    }
    public Object setMasterAudioLevel(Object p0) {
        return null;
    }
    public Object setSlaveAudioGain(Object p0) {
        return null;
    }
    public Object setSlaveAudioLevel(Object p0) {
        return null;
    }
}
