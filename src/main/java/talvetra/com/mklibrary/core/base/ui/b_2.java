package talvetra.com.mklibrary.core.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import talvetra.com.mklibrary.core.bridge.BridgeHandler;
import talvetra.com.mklibrary.core.bridge.BridgeProcessor;
import talvetra.com.mklibrary.core.r.e_2;
import talvetra.com.mklibrary.core.r.f_2;
import talvetra.com.mklibrary.core.toolbar.InfoCollector;
import talvetra.com.mklibrary.core.toolbar.UrlBuilder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Host side of a page: binds an activity and an MKWebView, owns the bridge handlers and turns
 * page requests (title, toolbar, buttons, closing) into calls the host overrides. Each request has
 * a short name used by the bridges (s, w, k, l, o, p, q, n, v, x) and a readable one
 * (onSetTitle ...); by default the short one calls the readable one.
 */
public class b_2 {
    protected MKWebView h;
    private WeakReference<Activity> activityRef;
    private String userAgent;
    private String startUrl;

    public b_2() {
    }

    // ---- binding ----

    public void bindActivity(Activity activity, MKWebView webView) {
        y(activity, webView);
    }

    public void y(Activity activity, MKWebView webView) {
        this.activityRef = new WeakReference<>(activity);
        this.h = webView;
        if (webView != null) {
            webView.setHost(this);
        }
    }

    public Activity B() {
        return activityRef == null ? null : activityRef.get();
    }

    public MKWebView getWebView() {
        return h;
    }

    public void initWebView(String userAgent, String url) {
        r(userAgent, url);
    }

    /**
     * Appends the kit's user agent part to the web view's agent and remembers the start url.
     */
    public void r(String userAgent, String url) {
        this.userAgent = userAgent;
        this.startUrl = url;
        if (h != null && !TextUtils.isEmpty(userAgent)) {
            String current = h.getSettings().getUserAgentString();
            if (current == null || !current.contains(userAgent)) {
                h.getSettings().setUserAgentString((current == null ? "" : current + " ") + userAgent);
            }
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getStartUrl() {
        return startUrl;
    }

    private BridgeProcessor processor() {
        return h == null ? null : h.getBridgeProcessor();
    }

    /**
     * Adds one bridge handler.
     */
    public void j(BridgeHandler handler) {
        BridgeProcessor processor = processor();
        if (processor != null) {
            processor.addHandler(handler);
        }
    }

    public void setBridge(BridgeHandler handler) {
        j(handler);
    }

    // ---- lifecycle, forwarded to the handlers ----

    public void onResume() {
        BridgeProcessor processor = processor();
        if (processor != null) {
            processor.onResume();
        }
        if (h != null) {
            h.onResume();
        }
    }

    public void onPause() {
        BridgeProcessor processor = processor();
        if (processor != null) {
            processor.onPause();
        }
        if (h != null) {
            h.onPause();
        }
    }

    public void onDestroy() {
        BridgeProcessor processor = processor();
        if (processor != null) {
            processor.onDestroy();
        }
        activityRef = null;
    }

    /**
     * Results are given to the handlers by the web view's BridgeProcessor; this is the host's own
     * hook.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BridgeProcessor processor = processor();
        if (processor != null) {
            processor.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        G(requestCode, permissions, grantResults);
    }

    public void G(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Full screen on or off for the bound activity.
     */
    public void u(boolean fullScreen) {
        Activity activity = B();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- page requests ----

    public void s(String title) {
        onSetTitle(title);
    }

    public void w(e_2 button) {
        if (button != null && button.isClear()) {
            q();
        } else {
            onSetRightButton(button);
        }
    }

    public void k(f_2 ui) {
        onSetUi(ui);
    }

    public void l() {
        onGoBack();
    }

    public void o(boolean show) {
        onShowToolbar(show);
    }

    public void p() {
        onClosePage();
    }

    public void q() {
        onRemoveRightButton();
    }

    /**
     * Close request carrying the page's parameters.
     */
    public void n(JSONObject params) {
        p();
    }

    /**
     * The page closes its popup; a page shown in a dialog overrides this.
     */
    public void v() {
    }

    /**
     * The page opened another window.
     */
    public void x() {
    }

    public void onSetTitle(String title) {
    }

    public void onSetRightButton(UrlBuilder builder) {
    }

    public void onRemoveRightButton() {
    }

    public void onSetUi(InfoCollector collector) {
    }

    public void onGoBack() {
        if (h != null && h.canGoBack()) {
            h.goBack();
        } else {
            p();
        }
    }

    public void onShowToolbar(boolean visible) {
    }

    public void onClosePage() {
        Activity activity = B();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Load listener of a hosted page.
     */
    public static class DefaultWebLoadListener implements MKWebLoadListener {
        protected final b_2 bridge;

        public DefaultWebLoadListener(b_2 bridge) {
            this.bridge = bridge;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String title = view == null ? null : view.getTitle();
            if (bridge != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                bridge.s(title);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    /**
     * The load listener in short names: e error, f finished, g started, h progress.
     */
    public static class c_2 extends DefaultWebLoadListener {
        public c_2(b_2 bridge) {
            super(bridge);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            g(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            f(view, url);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            e(view, errorCode, description, failingUrl);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            h(view, newProgress);
        }

        public void e(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void f(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void g(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void h(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
