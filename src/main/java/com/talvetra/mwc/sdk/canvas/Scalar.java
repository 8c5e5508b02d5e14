/*
 * Immutable float holder whose getter widens the stored value to double.
 */
package com.talvetra.mwc.sdk.canvas;

public final class Scalar {
  final float value;

  public Scalar(float value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }
}
