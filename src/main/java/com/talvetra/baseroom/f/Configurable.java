/*
 * A configuration that reports through isValid whether it is usable.
 */
package com.talvetra.baseroom.f;

public interface Configurable {

    boolean isValid();
}
