/*
 * Login screen callbacks: start and end hooks, success with a LoginBean, and code or login errors.
 */
package com.pelrotia.matchmaker.hongniang.mvp.view;

import com.pelrotia.matchmaker.bean.LoginBean;

public interface LoginView {
    void onCodeError(String msg);
    void onLoginSuccess(LoginBean loginBean);
    void onLoginError(String msg);
    void onLoginStart();
    void onLoginEnd();
}
