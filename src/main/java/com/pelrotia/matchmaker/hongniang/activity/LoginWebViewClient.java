package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Web view client of the web login window. It keeps the authorization endpoint and the window it
 * serves; the window overrides the page callbacks to pick up the login result.
 */
class LoginWebViewClient extends WebViewClient {
    final String authUrl;
    final Activity activity;

    LoginWebViewClient(String authUrl, Activity activity) {
        this.authUrl = authUrl;
        this.activity = activity;
    }
}
