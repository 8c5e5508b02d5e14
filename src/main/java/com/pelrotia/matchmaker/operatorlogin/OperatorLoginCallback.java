package com.pelrotia.matchmaker.operatorlogin;

import com.pelrotia.matchmaker.bean.LoginBean;

/**
 * Result of a carrier one-key login or bind: loginBean is null on failure and errMsg says why.
 */
public interface OperatorLoginCallback {
    void onLoginResult(LoginBean loginBean, String errMsg);
}
