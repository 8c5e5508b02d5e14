package com.talvetra.baseroom.config;

/**
 * A configuration that can tell whether it is complete enough to be applied.
 */
public interface Configurable {

    boolean isValid();
}
