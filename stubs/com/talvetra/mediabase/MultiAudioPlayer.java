// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediabase;

public class MultiAudioPlayer {
    public MultiAudioPlayer() {
    }

    public enum PLAYSTATUS {
        PLAY;
    }
}
