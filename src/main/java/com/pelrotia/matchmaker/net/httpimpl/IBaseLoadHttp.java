/*
 * Implements HttpApi with only doGet doing work: it runs requestCommonGet synchronously and
 * returns the body as a String. doPost, doGiftPost and download return null.
 */
package com.pelrotia.matchmaker.net.httpimpl;

import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.network.HttpApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class IBaseLoadHttp implements HttpApi {

    @Override
    public String doPost(Map<String, String> params) {
        return null;
    }

    @Override
    public String doGiftPost(String taskName, Map<String, Object> params) {
        return null;
    }

    @Override
    public ResponseBody download(String url) {
        return null;
    }

    @Override
    public String doGet(String taskName, Map<String, Object> params) {
        String content = "";
        try {
            // The cast requires params to really be a HashMap, otherwise a ClassCastException is
            // thrown. execute() blocks the calling thread. A non-success response gives a null
            // body, and "" is returned only after an IOException.
            content = (String) ApiHelper.getApiService().requestCommonGet(taskName, (HashMap<String, Object>) params).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
