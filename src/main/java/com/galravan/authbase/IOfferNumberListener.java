package com.galravan.authbase;

/**
 * Result of a number pre-fetch; the result may be null when the request could not be made.
 */
public interface IOfferNumberListener {
    void onResult(OffNumberResult result);
}
