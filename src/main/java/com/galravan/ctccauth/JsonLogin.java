/*
 * Case-sensitive JSON key names for a login reply, covering the request id, result code, message,
 * data body, access code and its expiry, operator type and an auth code.
 */
package com.galravan.ctccauth;

public class JsonLogin {
    //请求ID
    public static final String REQID = "reqId";
    //请求结果code
    public static final String RESULT = "result";
    //消息内容
    public static final String MSG = "msg";

    //消息数据体
    public static final String DATA = "data";

    //用户授权后获得的accessCode。
    public static final String ACCESS_CODE = "accessCode";

    //授权码accessCode有效期，单位为秒。
    public static final String EXPIRED_TIME = "expiredTime";

    //移动、联通、电信
    public static final String OPERATOR_TYPE = "operatorType";

    public static final String AUTH_CODE = "authCode";

}
