/*
 * Declares two JSON key constants with the same strings as AuthResultKeys.
 */
package com.galravan.cuccauth;

/**
 * 获取的key值
 */
public class ResultDataKeys {

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_RESULT_DATA = "resultData";

}
