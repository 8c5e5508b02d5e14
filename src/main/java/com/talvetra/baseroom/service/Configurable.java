package com.talvetra.baseroom.service;

/**
 * A service configuration that can tell whether it holds what the service needs to start.
 */
public interface Configurable {

    boolean isReady();
}
