/*
 * Contract for an IM connection that connects, stops, releases, takes an ImCallbackMarker listener
 * and leaves a room by id.
 */
package com.talvetra.baseroom.im.protocol;

public interface ImConnection {

    void connect(String host, int port, String namespace, String extra, int status);

    void stop();

    void release();

    void setListener(ImCallbackMarker listener);

    void quitRoom(String roomId);
}
