/*
 * JSON key names for a reply with request id, result, message and data; the DATA_-prefixed
 * constants hold the same strings as the matching JsonLogin keys.
 */
package com.galravan.ctccauth;

public class JsonOffNumber {

    public static final String REQID = "reqId";

    public static final String RESULT = "result";

    public static final String MSG = "msg";

    public static final String DATA = "data";

    public static final String DATA_ACCESSCODE = "accessCode";

    public static final String DATA_EXPIRED_TIME = "expiredTime";

    //移动、联通、电信
    public static final String DATA_OPERATOR_TYPE = "operatorType";
}
