/*
 * Describes one tip to show, built by Builder and fixed at build time except for the dismiss
 * listener. getShowCallback and getDismissCallback wrap the stored callback and the listener for
 * the code that shows the tip, and return null when there is nothing to call.
 */
package com.talvetra.momo.android.view.touch;

import android.view.View;

public class TipRequest {
    private final View anchor;
    private final int xOffset;
    private final int yOffset;
    private final CharSequence text;
    private final int gravity;
    private final long duration;
    private final Runnable callback;
    /**
     * The only field that can change after build; getDismissCallback reads it when it is called.
     */
    private DismissListener dismissListener;

    public int getGravity() {
        return gravity;
    }

    public long getDuration() {
        return duration;
    }

    public Runnable getCallback() {
        return callback;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public View getAnchor() {
        return anchor;
    }

    public CharSequence getText() {
        return text;
    }

    /** Told when the tip of this request is shown. */
    public interface ShowCallback {
        void onShown();
    }

    /** Runs the request's callback when its tip is shown; null without a callback. */
    public ShowCallback getShowCallback() {
        final Runnable cb = callback;
        // Returns null rather than a no-op, so callers must check for null before calling onShown.
        return cb == null ? null : new ShowCallback() {
            @Override
            public void onShown() {
                cb.run();
            }
        };
    }

    /** Tells the dismiss listener; null without one. */
    public Runnable getDismissCallback() {
        // Captures the listener now; one set afterwards does not reach the returned Runnable, so
        // fetch it after setDismissListener.
        final DismissListener l = dismissListener;
        return l == null ? null : new Runnable() {
            @Override
            public void run() {
                l.onDismiss();
            }
        };
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private TipRequest(View anchor, CharSequence text, int xOffset, int yOffset, int gravity, long duration, Runnable callback) {
        this.anchor = anchor;
        this.text = text;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.gravity = gravity;
        this.duration = duration;
        this.callback = callback;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Anchor, text and gravity are required by the constructor; offsets and duration default to 0
     * and the callback to null.
     */
    public static class Builder {
        private View anchor;
        private int xOffset;
        private int yOffset;
        private CharSequence text;
        private int gravity;
        private long duration;
        private Runnable callback;

        public Builder(View anchor, CharSequence text, int gravity) {
            this.anchor = anchor;
            this.text = text;
            this.gravity = gravity;
        }

        /**
         * Each call makes a new request from the current builder values, so the builder can be
         * reused after more setters.
         */
        public TipRequest build() {
            return new TipRequest(this.anchor, this.text, this.xOffset, this.yOffset, this.gravity, this.duration, this.callback);
        }

        /**
         * Stored as given; no unit or range is checked here.
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCallback(Runnable callback) {
            this.callback = callback;
            return this;
        }

        public Builder setXOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }
    }
}
