/*
 * Login service contract: init with an AuthConfig returns an int, and login and number requests
 * report through callbacks, optionally with a timeout.
 */
package com.galravan.authbase;

import java.util.Map;

public interface AuthService {

    int init(AuthConfig config);

    int getISPType();

    void loginAuth(LoginCallback callback);

    void loginAuth(LoginCallback callback, long timeout);

    void offerNumber(OfferNumberCallback callback);

    void offerNumber(OfferNumberCallback callback, long timeout);

    Map<String, String> getRequestBodyMap();
}
