/*
 * Receives an OffNumberResult; BaseAuthService invokes it on the main thread.
 */
package com.galravan.authbase;

public interface OfferNumberCallback {
    void onResult(OffNumberResult result);
}
