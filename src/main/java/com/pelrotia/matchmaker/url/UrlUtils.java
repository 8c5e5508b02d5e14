package com.pelrotia.matchmaker.url;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Url相关的工具方法集合
 */
public class UrlUtils {

    /**
     * Sets a named parameter in a url query string. If the key or the value is null or blank,
     * the string is returned unchanged.
     *
     * @param queryString The query string that is to be updated.
     * @param key         The parameter to place the <code>value</code> under.
     * @param value       The value that will be associated with the <code>key</code> in the query
     *                    string.
     * @return The updated query string.
     */
    public static String setQueryParam(String queryString, String key, String value) {

        // A null key or value leaves the string untouched, so callers can pass optional parameters
        // without checking them first.
        if ((key == null) || (value == null)) {
            return queryString;
        } else {
            // Surrounding whitespace is dropped before the blank check, so a value of only spaces
            // counts as empty and adds nothing.
            value = value.trim();
            if (value.length() == 0) {
                return queryString;
            }

            try {
                // encode the value with UTF-8 encoding
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // default to non-encoded name/value pair
            }
        }

        // Starting at the last slash should be more efficient
        int lastSlash = queryString.lastIndexOf('/', queryString.indexOf('?')) + 1;

        // '?' starts the query, '&' is used once a query already exists
        char separator = '?';
        // The '?' is searched for from the last '/' before the first '?', so a '/' inside the
        // query, such as in a redirect target, does not hide the query.
        int currentIndex = queryString.indexOf('?', lastSlash);

        // Once a query exists, a new pair is appended with '&' rather than a second '?'.
        if (currentIndex != -1) {
            separator = '&';
        }

        int nameValueSeparator;
        int nextIndex;

        // Each pass moves past the '?' or '&' at currentIndex and compares the name that runs up
        // to the next '='.
        while (currentIndex != -1) {
            currentIndex++;
            nameValueSeparator = queryString.indexOf('=', currentIndex);
            nextIndex = queryString.indexOf('&', currentIndex);

            // Names must match exactly, case included; "id" does not match "ID" or "uid".
            if (nameValueSeparator != -1 && queryString.substring(currentIndex, nameValueSeparator).equals(key)) {
                // replace the value
                if (nextIndex == -1) {
                    // The last pair has no trailing '&', so its value runs to the end of the
                    // string.
                    nextIndex = queryString.length();
                }

                // If the encoded value is already there, the same string comes back, so repeated
                // calls change nothing.
                if (queryString.substring(nameValueSeparator + 1, nextIndex).equals(value)) {
                    return queryString;
                }
                // Only the value is replaced; the name and the pairs around it keep their places,
                // e.g. "a?x=1&y=2" with x=5 gives "a?x=5&y=2".
                return new StringBuilder(queryString)
                        .replace(nameValueSeparator + 1, nextIndex, value).toString();
            }
            // continue at the next parameter token
            currentIndex = nextIndex;
        }

        // An unknown key is appended at the end, e.g. "a/b" with k=v gives "a/b?k=v", and
        // "a/b?x=1" gives "a/b?x=1&k=v".
        return new StringBuilder(queryString)
                .append(separator)
                .append(key).append('=').append(value).toString();
    }

    /**
     * Copies every query parameter into a new map. A null uri gives an empty map. A repeated name
     * keeps only the value that getQueryParameter returns for it.
     */
    public static Map<String, String> getQueryParamMap(Uri uri) {
        Map<String, String> map = new HashMap<>();
        if (uri != null) {
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                map.put(key, uri.getQueryParameter(key));
            }
        }
        return map;
    }

    /**
     * 判断指定的URI字符串中是否存在调用者指定的参数。
     *
     * @param url
     *            字符串形式的被搜索的URI
     * @param name
     *            用来进行搜索的参数名称
     * @return 如果指定的URI字符串中存在调用者指定的名称则返回true，否则返回false。
     */
    public static boolean hasQueryParam(String url, String name) {
        // Starting at the last slash should be more efficient
        int lastSlash = url.lastIndexOf('/', url.indexOf('?')) + 1;

        // A url ending in '/' has nothing after the slash, so it cannot hold the parameter.
        if ((lastSlash == -1) || (lastSlash >= url.length())) {
            return false;
        }

        // Iterate through each parameter, looking for the one requested.
        int currentIndex = url.indexOf('?', lastSlash);
        // Position of the equal sign
        int nameValueSeparator;

        while (currentIndex != -1) {
            // starting position of the name for the name/value pair
            currentIndex++;
            // A trailing '?' or '&' with nothing after it ends the search.
            if (currentIndex >= url.length()) {
                return false;
            }
            nameValueSeparator = url.indexOf('=', currentIndex);
            // With no '=' after this point, no later pair can have a name, so the search stops
            // here.
            if (nameValueSeparator == -1) {
                return false;
            }

            if (url.substring(currentIndex, nameValueSeparator).equals(name)) {
                return true;
            }
            // The next '&' is searched for from the name start; -1 ends the loop once the last
            // pair has been checked.
            currentIndex = url.indexOf('&', currentIndex);
        }
        return false;

    }

    /**
     * 更新URL字符串，删除参数为name的查询参数。
     *
     * @param url
     *            要进行修改的字符串形式的URL
     * @param name
     *            要删除的参数名称
     * @return 更新后的URL字符串
     */
    public static String removeQueryParam(String url, String name) {
        // Starting at the last slash should be more efficient
        int lastSlash = url.lastIndexOf('/', url.indexOf('?')) + 1;

        // A url ending in '/' has no query after it and is returned unchanged.
        if ((lastSlash == -1) || (lastSlash >= url.length())) {
            return url;
        }

        // Iterate through each parameter, looking for the one requested.
        int currentIndex = url.indexOf('?', lastSlash);
        // Starting position of the name for the name/value pair
        int startFrom;
        // Position of the equal sign
        int nameValueSeparator;

        while (currentIndex != -1) {

            startFrom = currentIndex + 1;

            if (startFrom >= url.length()) {
                return url;
            }
            nameValueSeparator = url.indexOf('=', startFrom);

            if (nameValueSeparator == -1) {
                return url;
            }

            // start keeps everything up to and including the '?' or '&' before the matched name.
            if (url.substring(startFrom, nameValueSeparator).equals(name)) {
                String start = url.substring(0, startFrom);
                int nextIndex = url.indexOf('&', startFrom);

                if (nextIndex == -1) {
                    // When the matched pair is last, its leading separator is dropped too, e.g.
                    // "p?a=1&b=2" without b gives "p?a=1", and "p?b=2" gives "p".
                    if (url.charAt(currentIndex) == '&' || url.charAt(currentIndex) == '?') {
                        return url.substring(0, currentIndex);
                    } else {
                        return start;
                    }
                }

                // The '&' after the pair is skipped so the pairs are not doubled up, e.g.
                // "p?a=1&b=2" without a gives "p?b=2".
                String end = url.substring(++nextIndex, url.length());

                return (start + end);
            }
            currentIndex = url.indexOf('&', startFrom);
        }
        return url;
    }

    /**
     * 解析相对的URL地址，使其为绝对地址。
     *
     * @param baseURL
     *            标准的URL
     * @param relativeURL
     *            相对的URL地址
     * @return 解析好的URL地址
     */
    public static String resolveUrl(String baseURL, String relativeURL) {
        // Null or empty input is returned as it is, without looking at baseURL.
        if (relativeURL == null || relativeURL.length() == 0) {
            return relativeURL;
        }

        // URL has got a scheme set, so must be absolute URL
        if (relativeURL.contains("://") || relativeURL.matches("(?s)^[a-zA-Z][a-zA-Z0-9+-.]*:.*$")) {
            return relativeURL;
        }

        if (relativeURL.charAt(0) == '/') {
            if (relativeURL.startsWith("//") && baseURL.indexOf("://") != -1) {
                return baseURL.substring(0, baseURL.indexOf("://") + 1) + relativeURL;
            }
            int slash = baseURL.indexOf("/", baseURL.indexOf("://") + 3);

            if (slash == -1) {
                return baseURL + relativeURL;
            } else {
                return baseURL.substring(0, slash) + relativeURL;
            }
        }

        int lastSlash = baseURL.lastIndexOf('/');

        // Process uplevel path indicators (..)
        while (lastSlash > 0 && relativeURL.startsWith("../")) {
            // find next uplevel directory in base path
            lastSlash = baseURL.lastIndexOf('/', lastSlash - 1);
            // skip over uplevel directory indicator
            relativeURL = relativeURL.substring(3);
        }

        return baseURL.substring(0, lastSlash + 1) + relativeURL;
    }

    /**
     * 根据url获取host
     */
    public static String getHostFromUrl(String url) {
        String result = url;
        int schemePos = result.indexOf("://");
        if (schemePos != -1) result = result.substring(schemePos + 3);
        int slashPos = result.indexOf("/");
        if (slashPos != -1) result = result.substring(0, slashPos);
        return result;
    }
}
