package talvetra.com.mklibrary.core.base.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Page load events of an MKWebView.
 */
public interface MKWebLoadListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);
}
