/*
 * Receives a LoginResult; BaseAuthService invokes it on the main thread.
 */
package com.galravan.authbase;

public interface LoginCallback {
    void onResult(LoginResult result);
}
