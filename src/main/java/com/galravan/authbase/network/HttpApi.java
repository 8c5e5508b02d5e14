/*
 * Transport contract whose responses carry one of the three STATE codes declared here.
 */
package com.galravan.authbase.network;

import java.util.Map;

public interface HttpApi {

    int STATE_SUCCESS = 0;
    int STATE_FAILURE = 1;
    int STATE_ERROR = 2;

    <T extends ApiResult> ApiResponse<T> request(String path, Map<String, String> params, Map<String, String> headers, Class<T> clazz);
}
