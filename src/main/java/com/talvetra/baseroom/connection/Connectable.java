package com.talvetra.baseroom.connection;

import com.talvetra.baseroom.config.Configurable;

/**
 * A service that connects with a configuration of type T and can be disconnected.
 */
public interface Connectable<T extends Configurable> {

    void connect(T config);

    void disconnect();
}
