package com.galravan.authbase;

/**
 * Result of a one-key login token request; the result may be null when the request could not be
 * made.
 */
public interface ITokenListener {
    void onResult(LoginResult result);
}
