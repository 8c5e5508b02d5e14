/*
 * Rewrites goto links whose host is WebView_Page_Protocol so the page URL after "sourceURL=" is
 * URL-encoded, optionally after extra query parameters are added to it; other URLs pass through
 * unchanged. The rest are standalone helpers for UTF-8 decoding and encoding and for rebuilding or
 * parsing query strings.
 */
package com.pelrotia.matchmaker.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlEncoder {

    /**
     * Strips the literal goto prefix and puts it back in front of the encoded remainder, e.g. a
     * remainder of "a/b?x=1" becomes "a%2Fb%3Fx%3D1". The remainder is expected unencoded; an
     * already encoded one is encoded again.
     */
    public static String toGotoUrl(String oldUrl){
        if (TextUtils.isEmpty(oldUrl)){
            return "";
        }

        String host = Uri.parse(oldUrl).getHost();

        if ("WebView_Page_Protocol".equals(host)){
            oldUrl = oldUrl.replace("goto://WebView_Page_Protocol?sourceURL=","");
            return  "goto://WebView_Page_Protocol?sourceURL=" + encodeUrl(oldUrl);
        }

        return oldUrl;
    }

    /**
     * Params are appended unencoded, in HashMap iteration order, to the inner URL before it is
     * encoded. If the inner URL has a '?', they go before its last '#' (when past index 0),
     * otherwise after an existing trailing '&' or a new '&'. With no '?', they go after a new '?'.
     * E.g. inner "p?a=1#f" with {b=2} becomes "p?a=1&b=2#f". Returns "" when the URL or the
     * stripped inner URL is empty; params must not be null.
     */
    public static String appendGotoParams(String oldUrl, HashMap<String,String> params){
        if (StringUtils.isEmpty(oldUrl)){
            return "";
        }

        String host = Uri.parse(oldUrl).getHost();

        if ("WebView_Page_Protocol".equals(host)){
            oldUrl = oldUrl.replace("goto://WebView_Page_Protocol?sourceURL=","");

            if (StringUtils.isEmpty(oldUrl)){
                return "";
            }

            if (params.isEmpty()){
                return "goto://WebView_Page_Protocol?sourceURL=" + encodeUrl(oldUrl);
            }

            StringBuilder stringBuilder = new StringBuilder();
            // Builds "k1=v1&k2=v2&"; the trailing '&' is cut off below. An empty map is handled
            // above, so pa is never empty here.
            for (Map.Entry<String,String> entry : params.entrySet()){
                stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String pa = stringBuilder.toString();
            pa = pa.substring(0,pa.length() - 1);

            if (oldUrl.contains("?")) {

                //加在#
                if (oldUrl.lastIndexOf("#")>0) {
                    int jinghao_index = oldUrl.lastIndexOf("#");
                    String preStr = oldUrl.substring(0, jinghao_index);
                    String afterStr = oldUrl.substring(jinghao_index);

                    oldUrl = preStr + "&" + pa + afterStr;
                }else {
                    //加在最后
                    if ("&".equals(oldUrl.substring(oldUrl.length() - 1))){
                        oldUrl = oldUrl + pa;
                    }else{
                        oldUrl = oldUrl + "&" + pa;
                    }
                }
            }else{
                oldUrl = oldUrl + "?" + pa;
            }

            oldUrl = "goto://WebView_Page_Protocol?sourceURL=" + encodeUrl(oldUrl);
        }

        return oldUrl;
    }

    /**
     * '+' decodes to a space. Any failure, including malformed % escapes or a null url, returns
     * "".
     */
    public static String decodeUrl(String url){
        try
        {
            return URLDecoder.decode(url, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (Throwable throwable)
        {
        }
        return "";
    }

    public static String encodeUrl(String url){
        if (StringUtils.isEmpty(url)){
            return  "";
        }

        try
        {
            // Form encoding: spaces become '+', and characters such as '/', ':', '?', '&' and '='
            // become % escapes.
            return URLEncoder.encode(url, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Rebuilds the whole query so key holds defValue: existing names keep their order with key's
     * value replaced, and key is appended last if absent. A repeated name collapses to one entry
     * with its first value, since getQueryParameterNames yields unique names and getQueryParameter
     * the first value.
     */
    public static Uri setQueryParameter(Uri uri, String key, String defValue){
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder = uriBuilder.clearQuery();
        boolean isSpecifyKey = queryParameterNames.contains(key);
        for (String name : queryParameterNames) {
            String value = name.equals(key) ? defValue : uri.getQueryParameter(name);
            uriBuilder = uriBuilder.appendQueryParameter(name, value);
        }
        if (!isSpecifyKey) {
            uriBuilder = uriBuilder.appendQueryParameter(key, defValue);
        }
        return uriBuilder.build();
    }

    /**
     * Same rebuild as setQueryParameter, but nothing is added when specifyKey is absent.
     */
    public static Uri replaceQueryValue(Uri uri, String specifyKey, String newValue){
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder = uriBuilder.clearQuery();

        for (String name : queryParameterNames) {
            String value = name.equals(specifyKey) ? newValue : uri.getQueryParameter(name);
            uriBuilder = uriBuilder.appendQueryParameter(name, value);
        }
        return uriBuilder.build();
    }


    /**
     * Splits on '&' and each pair at its first '=', decoding both sides as UTF-8; a later
     * duplicate name overwrites an earlier one. Any exception, such as no query at all or a pair
     * without '=', returns null for the whole map.
     */
    public static HashMap<String,String> parseQuery(URL url){
        try {
            HashMap<String,String> map = new HashMap<>();
            String[] params = url.getQuery().split("&");
            for (String param : params){
                int x = param.indexOf("=");
                String name = param.substring(0, x);
                String value = param.substring(x + 1);


                name = URLDecoder.decode(name, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
                map.put(name,value);
            }
            return  map;
        } catch (Exception e) {
            return null;
        }
    }
}
