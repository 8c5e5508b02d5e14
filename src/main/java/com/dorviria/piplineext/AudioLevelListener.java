/*
 * Callback that receives AudioLevel values, separately for remote and for local audio.
 */
package com.dorviria.piplineext;

public interface AudioLevelListener {
    void onRemoteLevel(AudioLevel level);

    void onLocalLevel(AudioLevel level);
}
