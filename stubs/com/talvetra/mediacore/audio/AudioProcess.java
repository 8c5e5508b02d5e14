// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class AudioProcess {
    public AudioProcess() {
    }
    public Object SabineEffectReset() {
        return null;
    }
    public Object SabineEffectSet(Object type, Object index, Object value) {
        return null;
    }
    public Object adjustEQ(Object type, Object enable) {
        return null;
    }
    public Object adjustEf(Object type, Object value) {
        return null;
    }
    public Object adjustTune(Object tune, Object enable) {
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
    public byte[] normalize_mixGame(byte[] audioData, byte[] gameData, int length) {
        return null;
    }
    public Object openSabineEf(Object sampleRate, Object channels, Object frameSamples) {
        return null;
    }
    public byte[] processAudioData(byte[] audioData, int length) {
        return null;
    }
    public Object putSurroundData(Object frame) {
        return null;
    }
    public void putSurroundExtraData2(com.talvetra.baseutil.SavedFrame frame) {
    }
    public Object release() {
        return null;
    }
    public Object setMasterAudioLevel(Object level) {
        return null;
    }
    public Object setSlaveAudioGain(Object gain) {
        return null;
    }
    public Object setSlaveAudioLevel(Object level) {
        return null;
    }
}
