// Stand-in for the GeeTest captcha SDK (not served): only the members this app calls.
// The custom flow starts with onButtonClick as usual; the captcha itself can't be shown here, so
// getGeetest() reports onFailed.
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        GT3Listener l = listener();
        if (l != null) l.onButtonClick();
    }

    public void getGeetest() {
        GT3Listener l = listener();
        if (l != null) l.onFailed(new GT3ErrorBean("-1", "captcha not available"));
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void destory() {
        config = null;
    }

    private GT3Listener listener() {
        return config == null ? null : config.getListener();
    }
}
