/*
 * WeChat login operations: authorize, exchange a code, auto-login and release.
 */
package com.pelrotia.matchmaker.hongniang.profile.contract;

public interface WechatLoginContract {
    void loginByWechat2(String code, String state);
    void authorizeWechat();
    void autoLogin();
    void release();
}
