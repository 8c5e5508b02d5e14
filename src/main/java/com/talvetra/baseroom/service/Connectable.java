package com.talvetra.baseroom.service;

/**
 * A message service that connects with a configuration of type T and is destroyed when the room
 * closes.
 */
public interface Connectable<T extends Configurable> {

    void connect(T config);

    void destroy();
}
