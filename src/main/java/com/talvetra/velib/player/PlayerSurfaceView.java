/*
 * Surface view that hands itself to a bound VideoPlayer as the player's display, but waits until
 * the underlying surface exists before doing so. bindPlayer stores the player. start() attaches
 * the display at once if a holder is known; otherwise it raises a flag that surfaceCreated
 * consumes, applying any stored video size first. surfaceDestroyed notifies the background
 * listener and forgets the holder, so a later start() waits again. bindPlayer must come before
 * start(), because start() returns early when no player is bound.
 */
package com.talvetra.velib.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

public class PlayerSurfaceView extends SurfaceView implements PlayerSurface {
    VideoPlayer player;
    SurfaceHolder holder;
    int videoWidth;
    int videoHeight;

    VideoPlayer.BackgroundListener backgroundListener;

    public PlayerSurfaceView(Context context) {
        super(context);
        setupSurface();
    }

    private void setupSurface() {
        // Places the surface above its window and uses a transparent format, so pixels that are
        // not drawn let content beneath show through.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(holderCallback);
    }

    // Set when start() is called before the surface exists; the display is attached in surfaceCreated
    boolean startWhenReady = false;

    SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            holder = surfaceHolder;
            if (startWhenReady) {
                if (player != null) {
                    // A zero dimension means no size was stored, so the holder keeps its default
                    // size. For example, setVideoSize(1280, 720) called before the surface exists
                    // is applied here as setFixedSize(1280, 720).
                    if (videoWidth != 0 && videoHeight != 0) {
                        surfaceHolder.setFixedSize(videoWidth, videoHeight);
                    }
                    player.setDisplay(PlayerSurfaceView.this);
                }

                // The flag is cleared so that a later recreation of the surface does not attach
                // the display again without a new start().
                startWhenReady = false;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (backgroundListener != null) {
                backgroundListener.onBackground();
            }
            // With the holder null, start() waits for the next surface instead of attaching a
            // destroyed one.
            holder = null;
        }
    };

    @Override
    public void setVideoSize(int w, int h) {
        videoWidth = w;
        videoHeight = h;
        if (holder != null) {
            holder.setFixedSize(w, h);
        }
    }

    @Override
    public void start() {
        if (player == null)
            return;

        if (holder != null) {
            player.setDisplay(this);
        } else {
            startWhenReady = true;
        }
    }

    @Override
    public void release() {
        player = null;
        getHolder().removeCallback(holderCallback);
        holder = null;
    }

    @Override
    public void bindPlayer(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void unbindPlayer() {
        this.player = null;
    }

    @Override
    public void setOnBackgroundListener(VideoPlayer.BackgroundListener listener) {
        this.backgroundListener = listener;
    }

    public PlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurface();
    }

    public PlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSurface();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupSurface();
    }
}
