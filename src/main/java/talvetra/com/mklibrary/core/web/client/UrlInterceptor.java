package talvetra.com.mklibrary.core.web.client;

import android.webkit.WebView;

/**
 * Lets the host take over a navigation; returning true stops the web view from loading the url.
 */
public interface UrlInterceptor {
    boolean shouldOverrideUrl(WebView view, String url);
}
