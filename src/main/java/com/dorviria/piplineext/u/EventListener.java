/*
 * Callback contract for text messages, size changes and integer state changes.
 */
package com.dorviria.piplineext.u;

public interface EventListener {
    void onMessage(String s);
    void onSizeChanged(int width, int height);
    void onStateChanged(int state);
}
