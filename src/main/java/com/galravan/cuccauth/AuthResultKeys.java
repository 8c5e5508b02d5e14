/*
 * Holds JSON key names for login responses; CuccAuthManager reads and writes resultCode,
 * resultMsg, resultData, accessCode and fakeMobile through them.
 */
package com.galravan.cuccauth;

/**
 * 取到的回调值
 */
public class AuthResultKeys {

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_RESULT_MSG = "resultMsg";
    public static final String KEY_RESULT_DATA = "resultData";
    public static final String KEY_TRACE_ID = "traceId";
    public static final String KEY_ACCESS_CODE = "accessCode";
    public static final String KEY_FAKE_MOBILE = "fakeMobile";
    public static final String KEY_EXPIRES = "expires";

}
