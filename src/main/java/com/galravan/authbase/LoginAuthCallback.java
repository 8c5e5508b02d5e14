package com.galravan.authbase;

/**
 * One-key login outcome. onResult gets the result as JSON text; onAuthResult gets null on
 * success, otherwise the error description. Implement either.
 */
public interface LoginAuthCallback {
    default void onResult(String result) {
    }

    default void onAuthResult(String error) {
    }
}
