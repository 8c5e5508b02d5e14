/*
 * Keeps a static list of MKWebView instances and a size constant; checkView runs a membership
 * query on that list for one view.
 */
package talvetra.com.mklibrary.core.webview;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.List;

public class WebViewRegistry {
    private static final int maxSize = 4;
    private static List<MKWebView> webViews = new ArrayList<>();

    public static void checkView(MKWebView webView) {
        webViews.contains(webView);
    }
}
