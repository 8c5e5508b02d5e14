/*
 * Holds a data string plus an int telling how that string is encoded.
 */
package com.pelrotia.matchmaker.bean;

public class WebViewBean {
    // 0 - string 1 - base64
    public int base64;
    public String data;
}
