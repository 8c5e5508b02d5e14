/*
 * Callback that is handed FrameInfo values as they are reported.
 */
package com.dorviria.piplineext;

public interface FrameInfoListener {
    void onFrameInfo(FrameInfo info);
}
