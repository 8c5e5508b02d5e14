/*
 * Callback with two outcomes, onSuccess or onFailed, neither of which carries any data.
 */
package com.talvetra.referee;

public interface ResultCallback {
  public void onSuccess();
  public void onFailed();
}
