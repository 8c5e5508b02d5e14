package com.pelrotia.matchmaker.operatorlogin;

import com.galravan.authlib.AuthManager;

import java.util.Map;

/**
 * One-key login entry of the login screens: the carrier SDK's current headers go with the body.
 */
public class OperatorLogin {

    private static final OperatorLogin INSTANCE = new OperatorLogin();

    public static OperatorLogin getInstance() {
        return INSTANCE;
    }

    public void login(OperatorLoginCallback callback, Map<String, String> body) {
        OperatorLoginManager.getInstance().loginByLocalNumber(callback, body,
                AuthManager.getInstance().getRequestHeaderMap());
    }

    public void bind(OperatorLoginCallback callback, Map<String, String> body, String edata) {
        OperatorLoginManager.getInstance().bindLocalNumber(callback, body,
                AuthManager.getInstance().getRequestHeaderMap(), edata);
    }
}
