// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class MultiAudioPlayer {
    public MultiAudioPlayer() {
    }

    public enum PLAYSTATUS {
        PLAY;
    }
}
