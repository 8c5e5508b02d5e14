package talvetra.com.mklibrary.core.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import talvetra.com.mklibrary.core.bridge.BridgeProcessor;
import talvetra.com.mklibrary.core.web.WebFileChooser;
import talvetra.com.mklibrary.core.web.client.UrlInterceptor;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The kit's web view: carries the JS bridge (window.mk), reports load events to one
 * MKWebLoadListener, lets the host intercept navigations and answers file inputs.
 * Results go back to the page by calling a global JS function by name.
 */
public class MKWebView extends WebView {

    /**
     * Told whether a log upload went through.
     */
    public interface UploadCallback {
        void onResult(boolean success, String message);
    }

    private final String webViewId = UUID.randomUUID().toString();
    private final BridgeProcessor bridgeProcessor = new BridgeProcessor();
    private MKWebLoadListener loadListener;
    private UrlInterceptor urlInterceptor;
    private WebFileChooser fileChooser;
    private String prefetch;
    private String backCallback;
    private boolean reusable;
    private b_2 host;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MKWebView(Context context) {
        this(context, null);
    }

    /** Inflated from a layout (the web dialog's). */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(bridgeProcessor, BridgeProcessor.JS_NAME);
        setWebViewClient(new ClientImpl());
        setWebChromeClient(new ChromeImpl());
    }

    /**
     * The callback name a bridge command carries in its "callback" field.
     */
    public static String getCallback(JSONObject params) {
        return params == null ? "" : params.optString("callback");
    }

    public static String l0(JSONObject params) {
        return getCallback(params);
    }

    public String getWebViewId() {
        return webViewId;
    }

    public BridgeProcessor getBridgeProcessor() {
        return bridgeProcessor;
    }

    void setHost(b_2 host) {
        this.host = host;
    }

    public b_2 getHost() {
        return host;
    }

    public void setMKWebLoadListener(MKWebLoadListener listener) {
        this.loadListener = listener;
    }

    public void setUrlInterceptor(UrlInterceptor interceptor) {
        this.urlInterceptor = interceptor;
    }

    public void setWebChooseFile(WebFileChooser chooser) {
        this.fileChooser = chooser;
    }

    /**
     * The urls (JSON array text) the page asked to be fetched ahead.
     */
    public void setPrefetch(String prefetch) {
        this.prefetch = prefetch;
    }

    public String getPrefetch() {
        return prefetch;
    }

    public boolean isReusable() {
        return reusable;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    /**
     * The page's back handler; while set, interceptBack hands the back key to the page.
     */
    public void setBackCallback(String callback) {
        this.backCallback = callback;
    }

    public boolean interceptBack() {
        if (TextUtils.isEmpty(backCallback)) {
            return false;
        }
        insertCallback(backCallback, null);
        return true;
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            loadUrl(url);
        } else {
            loadUrl(url, headers);
        }
    }

    /**
     * Calls the page's global function callback with data (JSON or text; null for none).
     */
    public void insertCallback(String callback, String data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        final String script;
        if (data == null) {
            script = "javascript:" + callback + "()";
        } else {
            script = "javascript:" + callback + "(" + JSONObject.quote(data) + ")";
        }
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void sendCallback(String callback, String data) {
        insertCallback(callback, data);
    }

    /**
     * Fires a DOM event named event on document; detail holds data and the url it is meant for.
     */
    public void dispatchEvent(String event, String data, String url) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        final String script = "javascript:(function(){var e=document.createEvent('Event');e.initEvent("
                + JSONObject.quote(event) + ",true,true);e.data=" + JSONObject.quote(data == null ? "" : data)
                + ";e.url=" + JSONObject.quote(url == null ? "" : url) + ";document.dispatchEvent(e);})()";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Clips the view to rounded corners of the given radius in pixels.
     */
    public void setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    /**
     * Releases the view: detaches it, stops loading and destroys it. Not usable afterwards.
     */
    public void M0() {
        bridgeProcessor.onDestroy();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        loadListener = null;
        urlInterceptor = null;
        fileChooser = null;
        host = null;
        destroy();
    }

    private final class ClientImpl extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (urlInterceptor != null && urlInterceptor.shouldOverrideUrl(view, url)) {
                return true;
            }
            return !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                    || url.startsWith("about:") || url.startsWith("javascript:"));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return uri != null && shouldOverrideUrlLoading(view, uri.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            backCallback = null;
            if (loadListener != null) {
                loadListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadListener != null) {
                loadListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (loadListener != null && request != null && request.isForMainFrame()) {
                loadListener.onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        String.valueOf(request.getUrl()));
            }
        }
    }

    private final class ChromeImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (loadListener != null) {
                loadListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (host != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                host.s(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (fileChooser == null) {
                return false;
            }
            return fileChooser.openChooser(filePathCallback, fileChooserParams);
        }
    }
}
