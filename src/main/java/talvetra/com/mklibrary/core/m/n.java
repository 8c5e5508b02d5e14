package talvetra.com.mklibrary.core.m;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.base.ui.b_2;
import talvetra.com.mklibrary.core.r.d_2;

import org.json.JSONObject;

/**
 * Base of the page-action bridge: c is the host of the web view (toolbar, title, closing),
 * d the settings given at creation.
 */
public class n extends a_2 {
    protected b_2 c;
    protected d_2 d;

    public n(MKWebView webView, d_2 json) {
        super(webView);
        this.d = json == null ? new d_2() : json;
        this.c = webView == null ? null : webView.getHost();
    }

    @Override
    public boolean handleCommand(String service, String method, JSONObject params) throws Exception {
        if (c == null && a != null) {
            c = a.getHost();
        }
        return super.handleCommand(service, method, params);
    }
}
