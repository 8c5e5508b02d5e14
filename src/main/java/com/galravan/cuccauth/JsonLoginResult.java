/*
 * JSON key names for a login result; the RESULT_DATA_-prefixed keys, expires_in and access_token,
 * use snake_case while the others are camelCase.
 */
package com.galravan.cuccauth;

public class JsonLoginResult {

    public static final String RESULT_CODE = "resultCode";

    public static final String RESULT_MSG = "resultMsg";

    public static final String TRACEID = "traceId";

    public static final String RESULT_DATA = "resultData";

    public static final String RESULT_DATA_EXPIRES_IN = "expires_in";

    public static final String RESULT_DATA_SCCESS_TOKEN = "access_token";
}
