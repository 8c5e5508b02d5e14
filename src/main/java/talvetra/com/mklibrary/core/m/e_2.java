package talvetra.com.mklibrary.core.m;

import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeHandler;

import org.json.JSONObject;

/**
 * Ties a handler to a web view: commands reach the handler only while that view is alive.
 */
public class e_2 implements BridgeHandler {
    private final MKWebView webView;
    private final BridgeHandler handler;
    private boolean destroyed;

    public e_2(MKWebView webView, BridgeHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @Override
    public boolean handleCommand(String service, String method, JSONObject params) throws Exception {
        if (destroyed || webView == null || handler == null) {
            return false;
        }
        return handler.handleCommand(service, method, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (handler != null) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        if (handler != null) {
            handler.onResume();
        }
    }

    @Override
    public void onPause() {
        if (handler != null) {
            handler.onPause();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (handler != null) {
            handler.onDestroy();
        }
    }
}
