/*
 * String constants for the JSON keys of a token result: result code, token, phone number, auth
 * type with its description, and an open id.
 */
package com.galravan.cmcclib;

public class JsonTokenResult {

    //检测码
    public static final String RESULT_CODE = "resultCode";

    public static final String TOKEN = "token";
    //自动登录返回的手机号
    public static final String SECURITY_PHONE = "securityphone";

    public static final String AUTH_TYPE = "authType";

    public static final String OPEN_ID = "openId";

    public static final String AUTHTYPE_DES = "authTypeDes";

}
