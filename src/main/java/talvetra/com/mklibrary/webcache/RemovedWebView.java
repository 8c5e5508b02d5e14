/*
 * Pairs a removed cached MKWebView with the parent it was filed under.
 */
package talvetra.com.mklibrary.webcache;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

class RemovedWebView {

    public MKWebView parent;

    public MKWebView webView;

}
