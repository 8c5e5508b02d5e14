/*
 * Routes web pages to activities supplied by a registered OpenWebHelper, choosing between an older
 * web screen and a newer one that takes prefetch rules. handleIntent rewrites an existing intent
 * aimed at the helper's activity, and openWebPage builds a fresh intent from a WebPage. Both look
 * for a _bid query parameter in the URL and in its prefix-stripped, decoded form. The helper and
 * the cached activity class name are static state shared by every call, so setHelper must run
 * before anything can launch.
 */
package com.talvetra.mmutil.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebRouterUtils {

    private static final String CHECK_URL_PREFIX = "https://www.app.example/checkurl/?url=";
    private static final String PASSPORT_URL_PREFIX = "https://passport.app.example/authorize?redirect_uri=";

    private static final String TAG = "WebRouterUtils";

    /**
     * Extra keys for the newer screen, filled by both entry points.
     */
    private static final String EXTRA_START_URL = "param_start_url";
    private static final String EXTRA_PREFETCH = "PARAM_PRE_FETCHE";
    private static final String EXTRA_PARAMS_FOR_URL = "PARAMS_FOR_URL";

    /**
     * Extra keys for the older screen; handleIntent also reads EXTRA_WEBVIEW_URL when the intent
     * has no data URI.
     */
    private static final String EXTRA_WEBVIEW_URL = "webview_url";
    private static final String EXTRA_WEBVIEW_TITLE = "webview_title";
    private static final String EXTRA_WEBVIEW_PARAMS = "webview_params";

    /**
     * Filled lazily from the helper on the first handleIntent call and kept afterwards; an empty
     * value is fetched again on the next call.
     */
    private static String activityClassName;
    private static OpenWebHelper helper;

    public interface OpenWebHelper {

        void startOpenWebActivityWithPrefetch(final Context context, final Intent intent, int requestCode);

        void startOpenWebActivity(final Context context, final Intent intent);

        void startOldOpenWebActivity(final Context context, final Intent intent, int requestCode);

        String getActivityClassName();

    }

    /**
     * Only the first non-null helper is kept and later calls are ignored; a null argument leaves
     * the slot open for a later one.
     */
    public static void setHelper(OpenWebHelper helper) {
        if (WebRouterUtils.helper == null) {
            WebRouterUtils.helper = helper;
        }
    }

    /**
     * Returns true only when the intent targeted the helper's activity, carried a _bid-bearing URL
     * and was handed to startOpenWebActivity; every other path, including a thrown exception,
     * returns false.
     */
    public static boolean handleIntent(final Context context, final Intent nativeIntentUnknown) {
        if (context == null || nativeIntentUnknown == null) {
            return false;
        }

        try {
            String tarAcClass = "";
            if (nativeIntentUnknown.getComponent() != null) {
                tarAcClass = nativeIntentUnknown.getComponent().getClassName();
            }
            if (TextUtils.isEmpty(activityClassName)) {
                // Without a helper the name stays empty, and an intent with no component then
                // matches it too, though the launch step still fails for lack of a helper.
                activityClassName = helper != null ? helper.getActivityClassName() : "";
            }
            if (activityClassName.equalsIgnoreCase(tarAcClass)) {
                String uriStr = null;
                try {
                    // The data URI takes precedence; the webview_url extra is the fallback.
                    Uri uri = nativeIntentUnknown.getData();
                    if (uri == null) {
                        uriStr = nativeIntentUnknown
                                .getStringExtra(EXTRA_WEBVIEW_URL);
                    } else {
                        uriStr = uri.toString();
                    }
                } catch (Throwable e) {
                    MDLog.printErrStackTrace(TAG, e);
                }
                if (TextUtils.isEmpty(uriStr)) {
                    return false;
                }

                // Example: a value starting with CHECK_URL_PREFIX whose tail ends in %3F_bid%3D7
                // has no _bid in its raw query, but after stripping and decoding it yields _bid=7,
                // so decodeBid is 7 while rawBid is null.
                String decodeUrl = decodeUrl(uriStr);

                Uri rawUri = Uri.parse(uriStr);
                String rawBid = rawUri.getQueryParameter("_bid");

                Uri decodeUri = Uri.parse(decodeUrl);
                String decodeBid = decodeUri.getQueryParameter("_bid");

                if (TextUtils.isEmpty(rawBid) && TextUtils.isEmpty(decodeBid)) {// 新版不含Bid，走老方法
                return false;
                } else {// 走新版
                    String tempUri = uriStr;
                    String params = null;
                    String prefetch = null;
                    // The JSON branch runs only after the _bid check on the whole string; if
                    // parsing fails, the extras keep the raw string as start URL with null
                    // prefetch and params.
                    if (uriStr.contains("{") && uriStr.contains("}")) {
                        try {
                            JSONObject json = new JSONObject(uriStr);// 转为json格式
                            // optString gives an empty string when the JSON has no url key, and
                            // that empty value is what gets passed on.
                            tempUri = json.optString("url");
                            JSONArray arr = json.optJSONArray("prefetch");// 预取规则
                            if (arr != null) {
                                prefetch = arr.toString();
                            }
                            params = json.opt("params") == null ? null : json.opt("params").toString();
                        } catch (Exception e) {
                            MDLog.printErrStackTrace(TAG, e);
                        }
                    }

                    // Clearing the component drops the original target activity, and setting the
                    // package restricts resolution to this app.
                    nativeIntentUnknown.setComponent(null);
                    nativeIntentUnknown.setPackage(context.getPackageName());
                    nativeIntentUnknown.putExtra(EXTRA_START_URL, tempUri);
                    nativeIntentUnknown.putExtra(EXTRA_PREFETCH, prefetch);
                    nativeIntentUnknown.putExtra(EXTRA_PARAMS_FOR_URL, params);
                    if (helper != null) {
                        helper.startOpenWebActivity(context, nativeIntentUnknown);
                        return true;
                    } else {
                        MDLog.e(TAG, "Framework OpenWebHelper not set");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 去掉h5的域名
     */
    private static String decodeUrl(String uriStr) {
        // Empty or null input comes back unchanged; only the two known prefixes are stripped, and
        // the rest is percent-decoded with URLDecoder, which also turns + into a space.
        if (!TextUtils.isEmpty(uriStr)) {
            if (uriStr.startsWith(CHECK_URL_PREFIX)) {
                uriStr = uriStr.substring(CHECK_URL_PREFIX.length());
                uriStr = URLDecoder.decode(uriStr);
            } else if (uriStr.startsWith(PASSPORT_URL_PREFIX)) {
                uriStr = uriStr.substring(PASSPORT_URL_PREFIX.length());
                uriStr = URLDecoder.decode(uriStr);
            }
        }
        return uriStr;
    }

    /**
     * With no _bid in the raw or decoded URL, the raw URL, title and params go to
     * startOldOpenWebActivity; otherwise the URL or its JSON fields go to
     * startOpenWebActivityWithPrefetch. Both pass the page's request code, which is -1 unless set.
     * Null input, an empty URL, a missing helper and exceptions only log.
     */
    public static void openWebPage(final Context context, final WebPage page) {
        try {
            if (context == null || page == null) {
                MDLog.e(TAG, "startOpenWebPage failed");
                return;
            }
            String rawUrl = page.getUrl();
            if (TextUtils.isEmpty(rawUrl)) {
                MDLog.d(TAG, "url is null");
                return;
            }
            String decodeUrl = decodeUrl(rawUrl);
            // 打开的时候解析网页Url里的_bid参数，新老网页先用是否有_bid区分，然后为了走带预取的网页，在这里也生出来一点规则
            Uri rawUri = Uri.parse(rawUrl);
            String rawBid = rawUri.getQueryParameter("_bid");
            Uri decodeUri = Uri.parse(decodeUrl);
            String decodeBid = decodeUri.getQueryParameter("_bid");

            Intent intent = new Intent();
            // 如果不存在，走老方法
            if (TextUtils.isEmpty(rawBid) && TextUtils.isEmpty(decodeBid)) {
                intent.putExtra(EXTRA_WEBVIEW_URL, rawUrl);
                intent.putExtra(EXTRA_WEBVIEW_TITLE, page.getTitle());
                intent.putExtra(EXTRA_WEBVIEW_PARAMS, page.getParams());

                if (helper != null) {
                    helper.startOldOpenWebActivity(context, intent, page.getRequestCode());
                } else {
                    MDLog.e(TAG, "Framework OpenWebHelper not set");
                }
            } else {
                // 解析规则。url， prefetch， params.
                String tempUri = rawUrl;
                String params = null;
                String prefetch = null;
                if (rawUrl.contains("{") && rawUrl.contains("}")) {
                    try {
                        JSONObject json = new JSONObject(rawUrl);// 转为json格式
                        tempUri = json.optString("url");
                        JSONArray arr = json.optJSONArray("prefetch");// 预取规则
                        if (arr != null) {
                            prefetch = arr.toString();
                        }
                        Object object = json.opt("params");
                        params = object == null ? null : object.toString();
                    } catch (Exception e) {
                        MDLog.printErrStackTrace(TAG, e);
                    }
                }
                intent.putExtra(EXTRA_START_URL, tempUri);
                intent.putExtra(EXTRA_PREFETCH, prefetch);
                intent.putExtra(EXTRA_PARAMS_FOR_URL, params);

                if (helper != null) {
                    helper.startOpenWebActivityWithPrefetch(context, intent, page.getRequestCode());
                } else {
                    MDLog.e(TAG, "Framework OpenWebHelper not set");
                }
            }

        } catch (Exception e) {
            MDLog.e(TAG, "open url --> " + (page != null ? page.getUrl() : "") + " failed:" + e.getMessage());
        }
    }
}
