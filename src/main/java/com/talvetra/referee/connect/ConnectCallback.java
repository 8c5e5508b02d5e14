/*
 * Declares a single callback that receives an endpoint's host and port.
 */
package com.talvetra.referee.connect;

public interface ConnectCallback {
	void onEndpoint(String host, int port);
}
