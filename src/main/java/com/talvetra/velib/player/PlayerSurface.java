/*
 * Contract for a display target that a VideoPlayer is bound to, sized, started, unbound and
 * released.
 */
package com.talvetra.velib.player;

public interface PlayerSurface {

    void setVideoSize(int w, int h);

    void start();

    void release();

    void bindPlayer(VideoPlayer player);

    void unbindPlayer();

    void setOnBackgroundListener(VideoPlayer.BackgroundListener listener);
}
