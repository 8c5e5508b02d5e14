/*
 * String constants naming the JSON keys of a result object; there is no logic, so callers look
 * fields up by these exact, case-sensitive names.
 */
package com.galravan.cmcclib;

public class JsonAuthResult {

    //检测码
    public static final String RESULT_CODE = "resultCode";

    //检测结果描述
    public static final String DESC = "desc";

    //检测结果描述
    public static final String RESULTDESC = "resultDesc";

    //自动登录返回的手机号
    public static final String SECURITYPHONE = "securityphone";

    //自动登录返回的运营商类型
    public static final String OPERATORTYPE = "operatorType";
}
