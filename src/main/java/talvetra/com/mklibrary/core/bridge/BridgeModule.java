package talvetra.com.mklibrary.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

/**
 * Base of a bridge handler bound to one web view: subclasses answer runCommand and reply with
 * sendCallback.
 */
public abstract class BridgeModule implements BridgeHandler {
    protected MKWebView webView;

    public BridgeModule(MKWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean handleCommand(String service, String method, JSONObject params) throws Exception {
        return runCommand(service, method, params);
    }

    public boolean runCommand(String service, String method, JSONObject params) throws Exception {
        return false;
    }

    public Context getContext() {
        return webView == null ? null : webView.getContext();
    }

    public void runOnUiThread(Runnable runnable) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void sendCallback(String callback, String data) {
        if (webView != null) {
            webView.sendCallback(callback, data);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
