/*
 * Callback for a codec's start and stop. It has an enabled flag and lets a FrameInterceptor be
 * installed, which maps each SavedFrame it receives to the SavedFrame it returns.
 */
package com.dorviria.pipline.MomoInterface.media;

import com.talvetra.baseutil.SavedFrame;

public interface CodecCallback {
    void onStart();

    void onStop();

    void setFrameInterceptor(FrameInterceptor interceptor);

    boolean isEnabled();

    interface FrameInterceptor {
        SavedFrame process(SavedFrame frame);
    }
}
