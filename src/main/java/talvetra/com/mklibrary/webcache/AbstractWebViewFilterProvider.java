/*
 * Supplies a shared WebViewFilters filter that accepts an MKWebView only when it is non-null and
 * reports itself reusable.
 */
package talvetra.com.mklibrary.webcache;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public abstract class AbstractWebViewFilterProvider implements WebViewFilters.Provider<MKWebView> {

    @Override
    public WebViewFilters.Filter<MKWebView> getFilter() {
        return filter;
    }

    /**
     * One filter object per provider; getFilter returns this same instance on every call.
     */
    private WebViewFilters.Filter<MKWebView> filter = new WebViewFilters.Filter<MKWebView>() {
        @Override
        public boolean accept(MKWebView mkWebView) {
            return mkWebView != null ?  mkWebView.isReusable() : false;
        }
    };
}
