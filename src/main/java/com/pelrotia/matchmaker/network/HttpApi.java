package com.pelrotia.matchmaker.network;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls that room and loading modules make through the app's API services.
 */
public interface HttpApi {

    String doPost(Map<String, String> params);

    String doGiftPost(String taskName, Map<String, Object> params);

    ResponseBody download(String url);

    String doGet(String taskName, Map<String, Object> params);
}
