/*
 * Holds API host names, shared request key names and static request helpers. isApiHost checks a
 * URL's host against the known API hosts, and requestWithLogging logs a request's URL and form
 * data before handing it to sendRequest.
 */
package com.pelrotia.matchmaker.net.url.api;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

public class HttpApi {
    /**
     * Bare host names without a scheme, compared with URL.getHost() in isApiHost; HOST_MK_NINETEEN
     * and GAME_FILE_URL are not in that check.
     */
    public static final String HOST_API = "api.service.example";
    public static final String HOST_BETA = "beta.api.service.example";
    public static final String HOST_MK = "mk.service.example";
    public static final String HOST_MK_NINETEEN = "mk-nineteen.service.example";
    public static final String HOST_LIVE_API = "live-api.service.example";
    public static final String HOST_LIVE_EXT = "live-ext.service.example";
    public static final String HOST_LIVE_M = "live-m.service.example";
    public static final String GAME_FILE_URL = "https://game-file.service.example";
    public static final String LOG_COMMON_PATH = "/v1/log/common";
    public static final String NET_KEY = "_net_";
    public static final String UID_KEY = "_uid_";
    public static final String LIST_KEY = "list";
    public static final String TYPE_KEY = "type";
    public static final String VERSION_KEY = "version";
    public static final String FR_KEY = "fr";
    public static final String DATA_KEY = "data";
    protected static String DEFAULT_TYPE = "a";


    /**
     * 封装HTTP请求，同时输出log日志参数
     *
     * @param urlString
     * @param formData
     * @return
     * @throws Exception
     */
    public static String requestWithLogging(String urlString, Map<String, String> formData) throws Exception {
        // Logs under the "dev" tag, then forwards the form data with no files and no headers.
        MDLog.i("dev", "urlString = " + urlString);
        MDLog.i("dev", "formData = " + formData);
        return sendRequest(urlString, formData, null, null);
    }

    /**
     * 判断url的host在不在接口域名的范围内
     *
     * @param url
     * @return
     */
    public static boolean isApiHost(String url) {
        try {
            URL tURL = new URL(url);
            String host = tURL.getHost();
            return HOST_API.equalsIgnoreCase(host) ||
                    HOST_BETA.equalsIgnoreCase(host) ||
                    HOST_MK.equalsIgnoreCase(host) ||
                    HOST_LIVE_API.equalsIgnoreCase(host) ||
                    HOST_LIVE_EXT.equalsIgnoreCase(host) ||
                    HOST_LIVE_M.equalsIgnoreCase(host) ||
                    "alpha-api.service.example".equalsIgnoreCase(host) ||
                    "alpha-beta.api.service.example".equalsIgnoreCase(host) ||
                    "alpha-mk.service.example".equalsIgnoreCase(host) ||
                    "alpha-live-m.service.example".equalsIgnoreCase(host);
        } catch (Exception e) {
        }
        return false;
    }

    public static String sendRequest(String urlString, Map<String, String> params, Field[] files, Map<String, String> headers) throws Exception {
        return null;
    }


    /**
     * 上传文件
     *
     * @param urlString
     * @param file
     * @param params
     * @param headers
     * @throws Exception
     */
    public static void uploadFile(String urlString, File file, Map<String, String> params, Map<String, String> headers) throws Exception {
    }

}
