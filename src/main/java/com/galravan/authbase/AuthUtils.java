/*
 * Non-instantiable holder with no members; the private constructor blocks creating instances.
 */
package com.galravan.authbase;

public final class AuthUtils {

    private AuthUtils() {
    }
}
