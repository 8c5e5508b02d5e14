/*
 * Empty marker type; ImConnection.setListener accepts any listener implementing it.
 */
package com.talvetra.baseroom.im.protocol;

public interface ImCallbackMarker {
}
