/*
 * Shows a web page for an OAuth authorization-code login and hands the resulting code back to the
 * calling activity. buildLayout creates a WebView with a centered spinner in code, then
 * loadAuthPage opens the authorize URL with a fresh random state value. The WebView client watches
 * each URL for an "action" query parameter. When "ssoLogin" arrives with the same state, the code
 * and state are returned as RESULT_OK extras and the activity finishes; "close" finishes it
 * without setting a result. The spinner is shown while pages load, and the WebView stays hidden
 * until the first page has finished.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.base.BaseActivity;
import com.pelrotia.matchmaker.hongniang.utils.SdkLoginHelper;
import com.pelrotia.matchmaker.hongniang.utils.ConfigPrefs;
import com.pelrotia.matchmaker.util.StringUtils;

import java.security.SecureRandom;

/**
 * 通过网页完成 OAuth 授权登录的窗口
 */
public class MDKActivityMomowebLogin extends BaseActivity
{

    private static final String    TAG = "Hi_AccountLogin";
    
    /**
     * Shared base URL; loadAuthPage copies it into a new builder, so the query is never appended
     * to this static instance.
     */
    private static StringBuilder authUrl = new StringBuilder("https://oauth.login.example/oauth/authorize");

    RelativeLayout rootLayout = null;
    
    private WebView webView = null;

    /**
     * Generated anew in loadAuthPage; while it is null no callback state can match.
     */
    private String requestState = null;

    /**
     * A null or mismatched state yields false, so a login URL carrying someone else's state is not
     * accepted.
     */
    private boolean isExpectedState(String state)
    {
        return requestState != null && requestState.equals(state);
    }
    
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi", "InlinedApi" })
    @SuppressWarnings("deprecation")
	private void configureWebView(WebView webview,final View loadingView)
    {
        WebSettings settings = webview.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
        	settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends an SDK tag to the default user agent so the login page can tell this client
        // apart.
        settings.setUserAgentString(webView.getSettings().getUserAgentString() + " momogame-sdk/" + "1.1.0");
        
        webview.setWebChromeClient(new LoginWebChromeClient());
    
    	webview.setDownloadListener(new DownloadListener()
        {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength)
			{
				// Downloads are not handled in the WebView; the URL is handed to any app that can
				// view it.
				Uri uri = Uri.parse(url);     
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            startActivity(intent);  
			}
			
		});
    	
        webview.setWebViewClient(new LoginWebViewClient(authUrl.toString(),this)
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                MDLog.i(TAG, "on page finished, url = " + url);
                // Reveals the WebView that buildLayout hid.
                MDKActivityMomowebLogin.this.webView.setVisibility(View.VISIBLE);
                if (loadingView != null)
                {
                	loadingView.setVisibility(View.GONE);
                }                             
               
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                MDLog.i(TAG, "on page started, url = " + url);
                if (loadingView != null)
                {
                	loadingView.setVisibility(View.VISIBLE);
                }
                // URLs are also checked here because a page start can occur without
                // shouldOverrideUrlLoading having been called for that URL.
                if (url != null)
                {
                	Uri uriParser = Uri.parse(url);
                	String action = uriParser.getQueryParameter("action");
                	if (StringUtils.isEmpty(action))
                	{
                		
                	}
                    else if (action.equals("ssoLogin") && isExpectedState(uriParser.getQueryParameter("state")))
                    {
                        String code = uriParser.getQueryParameter("code");
                        MDLog.i(TAG, "普通登录的code已获取");
                        String state = uriParser.getQueryParameter("state");
                        
                        Intent intent = new Intent();
                        intent.putExtra("code", code);
                        intent.putExtra("state", state);
                        // The result is set before finish() so the caller receives the code and
                        // state.
                        setResult(Activity.RESULT_OK, intent);
                        
                        finish();

                    }
                	else if (action.equals("close"))
            		{
                		// No result is set, so the caller receives Activity.RESULT_CANCELED.
                		finish();
            		}                   
                }
                
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                MDLog.i(TAG, "override url loading, url = " + url);
                if (url != null)
                {
                	Uri uriParser = Uri.parse(url);
                	String action = uriParser.getQueryParameter("action");
                	if (StringUtils.isEmpty(action))
                	{
                		
                	}
                	else if (action.equals("ssoLogin") && isExpectedState(uriParser.getQueryParameter("state")))
                    {
                        String code = uriParser.getQueryParameter("code");
                        MDLog.i(TAG, "普通登录的code已获取");
                        String state = uriParser.getQueryParameter("state");

                        Intent intent = new Intent();
                        intent.putExtra("code", code);
                        intent.putExtra("state", state);
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                        
                        return true;
                    } 
                	else if (action.equals("close"))
            		{
                		finish();
            		}
                }
                
                return false;
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (loadingView != null)
                {
                	// Hides the spinner on error; the WebView's visibility is left as it is.
                	loadingView.setVisibility(View.GONE);
                }               
            }
        });
    }
    
    private void loadAuthPage()
    {
    	MDLog.w(TAG, "userAgent = " + webView.getSettings().getUserAgentString());
        // nextDouble lies in [0, 1), so the state is a decimal string such as "0.5372…", different
        // on each load.
        requestState = String.valueOf(new SecureRandom().nextDouble());
        // Builds the authorization-code request: response_type=code, client id, redirect URI,
        // scope name,avatar and the state.
        String url = new StringBuilder(authUrl)
                .append("?response_type=code")
                .append("&client_id=")
                .append("YOUR_CLIENT_ID")
                .append("&redirect_uri=")
                .append("")		             
                .append("&scope=name,avatar")
                .append("&state=")
                .append(requestState)
                .toString();
        String iconUrl = ConfigPrefs.getString(this, "momo_appIcon", "", "match_maker_config");
        // The icon parameter is added only when the config holds a non-empty value.
        if (!StringUtils.isEmpty(iconUrl))
        {
        	url += "&iconurl=" + iconUrl;
        }
        MDLog.i(TAG, url + "   url");
        webView.loadUrl(url);
    }
    
    protected void buildLayout()
    {
    	// Built in code, with no layout resource; the spinner's container is added after the
    	// WebView, so it is drawn on top of it.
    	rootLayout = new RelativeLayout(this);
    	RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams layoutParams2 = new LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        
    	webView = new WebView(this);   	
    	ProgressBar progressBar = new ProgressBar(this);
    	// Must run after webView is assigned, because configureWebView reads the user agent from
    	// that field.
    	configureWebView(webView, progressBar);
    	rootLayout.addView(webView, layoutParams2);
    	
    	RelativeLayout.LayoutParams progresLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	progresLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	LinearLayout linearLayout = new LinearLayout(this);
    	linearLayout.addView(progressBar,progresLayoutParams);
    	rootLayout.addView(linearLayout,progresLayoutParams);
    	
    	// Hidden until onPageFinished makes it visible.
    	webView.setVisibility(View.GONE);
    	
    	// Loading starts before setContentView; the spinner is shown by onPageStarted.
    	loadAuthPage();
    	
        setContentView(rootLayout);
        
        SdkLoginHelper.init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        buildLayout();
    }

}
