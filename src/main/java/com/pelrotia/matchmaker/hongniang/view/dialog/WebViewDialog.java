/*
 * Shows a web page inside a MomoAlertDialog with a loading indicator. The constructor inflates the
 * content, finds the WebView and the indicator, configures the WebView and sets a minimum height.
 * The static factories then add buttons and, for a non-empty URL, call loadUrl, which adds a
 * type=dialog query parameter before loading. The WebViewClient shows the indicator when a page
 * starts, hides it on finish or error, and shows a network or server toast on error.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.BaseWebChromeClient;
import com.talvetra.momo.android.view.dialog.MomoAlertDialog;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.url.UrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;

/**
 * Web View Dialog
 *
 * @see MomoAlertDialog
 * @see WebView
 */
public class WebViewDialog extends MomoAlertDialog {

    private WebView webView = null;
    private View loadingView = null;
    private View contentView = null;

    /**
     * 带取消和确认的对话框
     */
    public static WebViewDialog createWithCustomButtons(Context context, String url, CharSequence negativeButtonText, CharSequence positiveButtonText, DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
        WebViewDialog dialog = new WebViewDialog(context);
        dialog.setButton(MomoAlertDialog.BUTTON_NEGATIVE, negativeButtonText, negativeButtonClickListener);
        dialog.setButton(MomoAlertDialog.BUTTON_POSITIVE, positiveButtonText, positiveButtonClickListener);
        if (!StringUtils.isEmpty(url))
            dialog.loadUrl(url);
        return dialog;
    }

    /**
     * 带确认的对话框
     */
    public static WebViewDialog createWithConfirm(Context context, String url, DialogInterface.OnClickListener confirmListener) {
        WebViewDialog dialog = new WebViewDialog(context);
        dialog.setButton(MomoAlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_btn_confim), confirmListener);
        if (!StringUtils.isEmpty(url))
            dialog.loadUrl(url);
        return dialog;
    }

    /**
     * 带取消和确认的对话框
     */
    public static WebViewDialog createWithCancelAndConfirm(Context context, String url, DialogInterface.OnClickListener confirmListener) {
        // The cancel button gets a null listener; only the confirm listener is passed through.
        return createWithCustomButtons(context, url, context.getString(R.string.dialog_btn_cancel), context.getString(R.string.dialog_btn_confim), null, confirmListener);
    }

    public WebViewDialog(Context context) {
        super(context);
        contentView = AppEnv.getLayoutInflater().inflate(R.layout.higame_include_dialog_webview, null);
        setContentView(contentView);
         // The views must be found before setupWebView and setContentHeight, which both use them.
         webView = contentView.findViewById(R.id.webview);
        loadingView = contentView.findViewById(R.id.loading_indicator);
        setupWebView();
        // 140 is in dp; setContentHeight converts it to pixels.
        setContentHeight(140);
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // No cache is used, so each load of the page comes from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列排版
        // Progress updates are ignored; the indicator is driven by the WebViewClient callbacks
        // instead.
        webView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed host lookup gets the network message, and every other error code gets
                // the server message.
                if(errorCode == WebViewClient.ERROR_HOST_LOOKUP){
                    ToastUtil.show(R.string.errormsg_network_unfind);
                }else{
                    ToastUtil.show(R.string.errormsg_server);
                }

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sets a minimum height only, so taller pages can still grow the content.
     */
    public void setContentHeight(int height) {
        contentView.setMinimumHeight(DisplayUtils.dpToPx(height));
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Adds type=dialog to the URL through UrlUtils.setQueryParam before loading.
     */
    public void loadUrl(String url) {
        String urlSetQuery = UrlUtils.setQueryParam(url, "type", "dialog");
        webView.loadUrl(urlSetQuery);
    }

}
