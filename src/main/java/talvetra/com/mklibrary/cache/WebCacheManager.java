package talvetra.com.mklibrary.cache;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Web views kept for reuse by url, and the page parameters given to each web view.
 */
public class WebCacheManager {
    private static final WebCacheManager INSTANCE = new WebCacheManager();
    private static final Map<MKWebView, String> URL_PARAMS = new WeakHashMap<>();

    private final Map<String, MKWebView> cached = new HashMap<>();

    private WebCacheManager() {
    }

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    public static ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static synchronized void setUrlParams(MKWebView webView, String params) {
        if (webView != null) {
            URL_PARAMS.put(webView, params);
        }
    }

    public static synchronized String getUrlParams(MKWebView webView) {
        return webView == null ? null : URL_PARAMS.get(webView);
    }

    /**
     * Keeps a loaded web view for url, so the next page of that url starts from it.
     */
    public synchronized void put(String url, MKWebView webView) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.setReusable(true);
            cached.put(url, webView);
        }
    }

    /**
     * The web view kept for url, taken out of the cache; null when there is none.
     */
    public synchronized MKWebView obtainWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return cached.remove(url);
    }

    public synchronized void remove(String url) {
        if (url == null) {
            return;
        }
        MKWebView webView = cached.remove(url);
        if (webView != null) {
            webView.M0();
        }
    }

    /**
     * Releases a web view a page is done with, unless it is kept in the cache.
     */
    public synchronized void recycle(MKWebView webView) {
        if (webView == null || cached.containsValue(webView)) {
            return;
        }
        URL_PARAMS.remove(webView);
        webView.M0();
    }
}
