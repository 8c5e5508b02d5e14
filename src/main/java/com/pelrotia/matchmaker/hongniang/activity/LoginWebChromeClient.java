package com.pelrotia.matchmaker.hongniang.activity;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the web login window; the page's dialogs and progress use the default handling.
 */
class LoginWebChromeClient extends WebChromeClient {
}
