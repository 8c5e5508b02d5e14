package talvetra.com.mklibrary.core.bridge;

import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

/**
 * Several handlers as one: a command goes to each in order until one handles it; lifecycle calls
 * go to all.
 */
public class CompositeBridge implements BridgeHandler {
    private final MKWebView webView;
    private final BridgeHandler[] handlers;

    public CompositeBridge(MKWebView webView, BridgeHandler... handlers) {
        this.webView = webView;
        this.handlers = handlers == null ? new BridgeHandler[0] : handlers;
    }

    public MKWebView getWebView() {
        return webView;
    }

    @Override
    public boolean handleCommand(String service, String method, JSONObject params) throws Exception {
        for (BridgeHandler handler : handlers) {
            if (handler != null && handler.handleCommand(service, method, params)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgeHandler handler : handlers) {
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BridgeHandler handler : handlers) {
            if (handler != null) {
                handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        for (BridgeHandler handler : handlers) {
            if (handler != null) {
                handler.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (BridgeHandler handler : handlers) {
            if (handler != null) {
                handler.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        for (BridgeHandler handler : handlers) {
            if (handler != null) {
                handler.onDestroy();
            }
        }
    }
}
