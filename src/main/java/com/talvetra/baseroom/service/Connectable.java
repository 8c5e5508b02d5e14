package com.talvetra.baseroom.service;

import com.talvetra.baseroom.json.RoomJsonMessage;

/**
 * A message service that connects with a configuration of type T, handles incoming messages and
 * is destroyed when the room closes.
 */
public interface Connectable<T extends Configurable> {

    void connect(T config);

    void destroy();

    /**
     * @return whether the message was handled
     */
    boolean handleMessage(RoomJsonMessage message) throws Exception;
}
