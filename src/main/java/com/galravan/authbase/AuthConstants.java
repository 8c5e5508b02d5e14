/*
 * Default timeout value that AuthConfig.Builder starts from until setTimeout replaces it.
 */
package com.galravan.authbase;

public class AuthConstants {

    public static final int DEFAULT_TIMEOUT = 8000;
}
