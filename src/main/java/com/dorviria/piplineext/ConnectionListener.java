/*
 * Callback reporting ConnectionState changes and, separately, connection interruptions.
 */
package com.dorviria.piplineext;

public interface ConnectionListener {
    void onStateChanged(ConnectionState state);

    void onConnectionInterrupted();
}
