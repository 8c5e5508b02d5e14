/*
 * Implements HttpApi for room and gift requests. doPost goes through the main API service,
 * doGiftPost routes by task name to one of two gift services, and download fetches a URL through
 * the gift service. All calls block the calling thread, and doGet returns null.
 */
package com.pelrotia.matchmaker.net.httpimpl;

import android.annotation.SuppressLint;

import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.network.HttpApi;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class IBaseRoomHttp implements HttpApi {

    @Override
    @SuppressLint("CheckResult")
    public String doPost(Map<String, String> params) {
        String content = "";
        try {
            // Returns "" only when execute throws an IOException; a non-success response yields a
            // null body and so null.
            content = (String) ApiHelper.getApiService().getTasks(params).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public String doGiftPost(String taskName, Map<String, Object> params) {
        // Only "getGiftTabList" goes to the V2 service, which is not given the task name; every
        // other name is passed on to getGiftService.
        if ("getGiftTabList".equals(taskName)) {
            return getGiftV2(params);
        } else {
            return getGiftNew(taskName, params);
        }
    }

    private String getGiftV2(Map<String, Object> params) {
        String content = "";
        try {
            content = (String) ApiHelper.getGiftV2Service().getTasks(params).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    private String getGiftNew(String taskName, Map<String, Object> params) {
        String content = "";
        try {
            content = (String) ApiHelper.getGiftService().getTasks(taskName, params).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public ResponseBody download(String url) {
        // The returned ResponseBody is left open for the caller, who must read and close it. The
        // method returns null after an IOException or a non-success response.
        Call<ResponseBody> call = ApiHelper.getGiftService().download(url);
        try {
            return call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String doGet(String taskName, Map<String, Object> params) {
        return null;
    }
}
