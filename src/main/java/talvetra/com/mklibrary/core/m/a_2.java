package talvetra.com.mklibrary.core.m;

import android.content.Context;
import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.bridge.BridgeHandler;

import org.json.JSONObject;

/**
 * Base of a bridge handler bound to one web view. l handles a command, e replies to the page,
 * i/j/k follow resume, destroy and permission results.
 */
public abstract class a_2 implements BridgeHandler {
    protected MKWebView a;

    public a_2(MKWebView webView) {
        this.a = webView;
    }

    @Override
    public boolean handleCommand(String service, String method, JSONObject params) throws Exception {
        return l(service, method, params);
    }

    /**
     * Returns true when the command was handled.
     */
    protected boolean l(String namespace, String method, JSONObject params) throws Exception {
        return false;
    }

    /**
     * Calls the page's callback with data.
     */
    protected void e(String callback, String data) {
        if (a != null) {
            a.sendCallback(callback, data);
        }
    }

    protected Context b() {
        return a == null ? null : a.getContext();
    }

    public void i() {
    }

    public void j() {
    }

    public void k(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume() {
        i();
    }

    @Override
    public void onDestroy() {
        j();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        k(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
