package com.talvetra.referee.callback;

/**
 * Callback handed to the referee client through RefereeConfig.setCallback.
 */
public interface RefereeCallback {
}
