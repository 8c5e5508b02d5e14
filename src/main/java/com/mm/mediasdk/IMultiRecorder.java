package com.mm.mediasdk;

import app.beauty.RecorderControl;

/**
 * The camera recorder as the feed camera uses it: RecorderControl plus the white-balance level.
 */
public interface IMultiRecorder extends RecorderControl {
    /**
     * Warm and tint balance, each 0..1 (0.5 neutral).
     */
    void setBalance(float warm, float tint);
}
