/*
 * Holds the event names that native code and web pages use when passing JavaScript events to each
 * other.
 */
package com.pelrotia.matchmaker.mk.web;

/**
 * 供web使用， js事件名定义
 */
public class JsEventNames {

    public static final String DECORATION_PREVIEW_CALLBACK = "window.decoration_preview_callback";

    public static final String DECORATION_SET_OK = "momo.mk.set_decoration_ok";

    public static final String VERIFY_LOGIN_SUCCESS = "momo.mk.verify_login_success";

    //发布完成
    public static final String PUBLISH_FINISH = "mk.publish.finish";
}
