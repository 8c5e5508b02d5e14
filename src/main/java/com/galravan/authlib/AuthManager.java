package com.galravan.authlib;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.AuthLogger;
import com.galravan.authbase.BaseAuthService;
import com.galravan.authbase.LoginAuthCallback;
import com.galravan.authbase.LoginCallback;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.NumberCallback;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.OfferNumberCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Front of the carrier one-key login: init picks the service for the device's carrier through
 * AuthFactory; every later call goes to that service. Without a service, the calls answer with a
 * failure.
 */
public class AuthManager {
    private static final String TAG = "AuthManager";
    private static final String NO_SERVICE = "one-key login is not available";
    private static volatile AuthManager instance;

    private BaseAuthService authService;
    private Map<String, String> requestHeaderMap = new HashMap<>();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when no carrier service fits the device, else the service's ISP type.
     */
    public int init(AuthConfig config) {
        if (config == null) {
            return -1;
        }
        AuthLogger.setDebug(config.isEnableLog());
        try {
            authService = AuthFactory.create(config);
            if (authService == null) {
                AuthLogger.log(TAG, NO_SERVICE);
                return -1;
            }
            return authService.init(config);
        } catch (RuntimeException e) {
            AuthLogger.log(TAG, "init failed: " + e);
            authService = null;
            return -1;
        }
    }

    public void offerNumber(final NumberCallback callback) {
        if (authService == null) {
            if (callback != null) {
                callback.onNumberOffered(NO_SERVICE);
            }
            return;
        }
        authService.offerNumber(new OfferNumberCallback() {
            @Override
            public void onResult(OffNumberResult result) {
                if (callback != null) {
                    callback.onNumberOffered(result != null && result.success ? null
                            : (result == null ? NO_SERVICE : result.desc));
                }
            }
        });
    }

    public void openLoginAuth(final LoginAuthCallback callback) {
        if (authService == null) {
            if (callback != null) {
                callback.onResult(toJson(null));
                callback.onAuthResult(NO_SERVICE);
            }
            return;
        }
        authService.loginAuth(new LoginCallback() {
            @Override
            public void onResult(LoginResult result) {
                if (callback == null) {
                    return;
                }
                callback.onResult(toJson(result));
                callback.onAuthResult(result != null && result.success ? null
                        : (result == null ? NO_SERVICE : result.desc));
            }
        });
    }

    /**
     * The carrier services show no screen of their own here, so there is nothing to close.
     */
    public void closeAuthActivity() {
    }

    public Map<String, String> getRequestBodyMap() {
        return authService == null ? new HashMap<String, String>() : authService.getRequestBodyMap();
    }

    public Map<String, String> getRequestHeaderMap() {
        return requestHeaderMap;
    }

    private static String toJson(LoginResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", result != null && result.success);
            json.put("resultCode", result == null ? "-1" : result.resultCode);
            json.put("desc", result == null ? NO_SERVICE : result.desc);
            if (result != null && result.token != null) {
                json.put("token", result.token);
            }
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
