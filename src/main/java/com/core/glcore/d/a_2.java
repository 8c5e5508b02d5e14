package com.core.glcore.d;

import android.view.SurfaceView;

/**
 * Listener told when a remote user's video channel is added: the user id, the SurfaceView that
 * shows it (null in attached mode) and its size.
 */
public interface a_2 {
    void d(int userId, SurfaceView surfaceView, int width, int height);
}
