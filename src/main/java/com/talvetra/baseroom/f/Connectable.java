/*
 * Receives a readiness signal, then each changed configuration of type T.
 */
package com.talvetra.baseroom.f;

public interface Connectable<T extends Configurable> {

    public void onReady();

    public void onChanged(T cfg);
}
