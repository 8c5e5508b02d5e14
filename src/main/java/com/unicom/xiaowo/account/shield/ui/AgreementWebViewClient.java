package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps agreement links inside the page's web view; other schemes are not opened.
 */
class AgreementWebViewClient extends WebViewClient {
    private final Activity activity;

    AgreementWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
        }
        return true;
    }
}
