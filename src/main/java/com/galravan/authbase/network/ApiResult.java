/*
 * Lets ApiResponse ask any parsed result whether the server reported success.
 */
package com.galravan.authbase.network;

public interface ApiResult {

    boolean success();
}
