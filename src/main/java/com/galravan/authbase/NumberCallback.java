package com.galravan.authbase;

/**
 * Number pre-fetch outcome: error is null on success, otherwise the carrier's description.
 */
public interface NumberCallback {
    void onNumberOffered(String error);
}
