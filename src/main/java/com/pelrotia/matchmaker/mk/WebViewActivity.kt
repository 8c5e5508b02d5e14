/*
 * Shows a web page in a full-screen WebView. Callers use start(), which passes the URL as an
 * intent extra; onCreate reads it back and initWebView configures the view, then loads the URL
 * with a vestId query parameter added. The page can close the activity by calling JavaScript
 * prompt() with a message that contains the close bridge string. onDestroy clears caches, history
 * and form data and destroys the WebView, so it relies on onCreate having assigned the lateinit
 * webView through initWebView.
 */
package com.pelrotia.matchmaker.mk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.StringUtils

class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    /**
     * Read from the intent extra in onCreate before initWebView runs; null means no page is
     * loaded.
     */
    private var startUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(R.id.normal_webview)

        // A prompt whose message contains the close bridge string finishes the activity and
        // reports the prompt as handled; every other prompt goes to the default handling.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                if (StringUtils.isNotEmpty(message) && message != null && message.contains("mkjsbridge://ui/close")) {
                    finish()
                    return true
                } else {
                    return super.onJsPrompt(view, url, message, defaultValue, result)
                }
            }
        }

        webView.webViewClient = RenderGoneClient()

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // LOAD_NO_CACHE makes each load fetch from the network even though DOM storage and app
        // cache stay enabled.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true

        webSettings.loadsImagesAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        webSettings.loadWithOverviewMode = false

        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView.isHorizontalScrollBarEnabled = false
        // Hardware layers are used from API 19 up and software layers on API 11 to 18; below 11
        // the default layer type is kept.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT in 11..18) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // start() returns before launching when the URL is null, so this is only skipped if the
        // activity is launched some other way.
        if (startUrl != null) {
            var builder: String = ""
            if ("xintian" == "primary") {
                // primary 渠道保持空地址
            } else {
                // 在查询参数中附加 vestId
                if (startUrl?.contains("?")!!) {
                    // Only the first '?' is considered, and vestId is always placed as the first
                    // query parameter.
                    val indexOf = startUrl?.indexOf("?")
                    if (indexOf == (startUrl!!.length - 1)) {
                        builder = startUrl + "vestId=" + AppConfig2.getDefaultFlag()
                    } else {
                        val before = startUrl!!.substring(0, indexOf!! + 1)
                        val flag = AppConfig2.getDefaultFlag().toString()
                        val after = startUrl!!.substring(indexOf + 1, startUrl!!.length)
                        builder = before + "vestId=" + flag + "&" + after
                    }
                } else {
                    // With no query string, "?vestId=" starts a new one.
                    builder = startUrl + "?vestId=" + AppConfig2.getDefaultFlag()
                }

            }

            webView.loadUrl(builder)
        }
    }


    companion object {

        @JvmStatic
        fun start(context: Context, startUrl: String?) {
            if (startUrl == null) {
                return
            }

            val intent = Intent(context, WebViewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // This key must match the one read in onCreate.
            intent.putExtra("param_start_url", startUrl)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        startUrl = intent.getStringExtra("param_start_url")
        initWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.clearMatches()
        webView.clearFocus()
        webView.destroy()
    }

    class RenderGoneClient : WebViewClient() {
        /**
         * Returning true tells WebView that the app has handled the render process ending, so the
         * app process is not killed along with it.
         */
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            return true
        }
    }
}
