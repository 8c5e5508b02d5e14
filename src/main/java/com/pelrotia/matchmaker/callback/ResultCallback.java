/*
 * Same two callbacks as RequestCallback, with no members of its own.
 */
package com.pelrotia.matchmaker.callback;

public interface ResultCallback extends RequestCallback {
}
