/*
 * Minimal LIFO contract: push reports success, pop removes the top and peek only reads it.
 */
package com.talvetra.mwc.sdk.canvas;

interface Stack<T> {
  boolean push(T t);

  T pop();

  T peek();

  boolean isEmpty();
}
