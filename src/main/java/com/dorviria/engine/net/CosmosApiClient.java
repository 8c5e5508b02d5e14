/*
 * Sends form POST requests to a query endpoint, optionally with files. post and postWithFiles turn
 * a method path and a body into two encoded parameters through encodeParams and pick the URL
 * through queryUrl. They then pass these to request or uploadFiles, which build RequestParams and
 * enqueue a FormCallBuilder call whose outcome reaches the given callback. All members are static,
 * and the private constructor blocks instances.
 */
package com.dorviria.engine.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dorviria.client.call.FormCallBuilder;
import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.params.RequestParams;
import com.dorviria.xscan.utils.encode.MMRequestEncoder;
import com.dorviria.xscan.utils.keepflag.KeepPublicInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CosmosApiClient implements KeepPublicInterface {


    private static final String QUERY_URL =  "https://service.example/query";


    private CosmosApiClient() {
    }


    public static <T> void postWithFiles(String method, List<File> files, Map<String, Object> body,
                                         AbstractCallback<T> callback) {
        uploadFiles(queryUrl(), files, encodeParams(method, body), callback);
    }


    public static <T> void post(String method, Map<String, Object> body,
                               AbstractCallback<T> callback) {
        request(queryUrl(), encodeParams(method, body), callback);
    }

    // A run or test on this machine points the service at its server ("http://127.0.0.1:<port>/"), as ApiHelper does.
    private static String queryUrl() {
        // A property of "base/" yields "base/query", since "query" is appended with no separator;
        // without the property the fixed URL is used.
        String server = System.getProperty("matchmaker.server");
        return server != null ? server + "query" : QUERY_URL;
    }

    public static <T> void uploadFiles(String url, List<File> files, Map<String, String> params,
                                       AbstractCallback<T> callback) {
        // A null or empty list fails at once through onError with a null first argument, and no
        // request is sent.
        if (files == null || files.isEmpty()) {
            callback.onError(null, new IllegalArgumentException("files should not be null"));
            return;
        }
        List<RequestParams.PostFile> postFiles = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file goes under the same part name, and each keeps its own file name.
            postFiles.add(new RequestParams.PostFile("param3", file.getName(), file));
        }
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .withParams(params)
                .withPostFiles(postFiles)
                .withUrl(url)
                .build();
        new FormCallBuilder(requestParams).build().enqueue(callback);
    }

    public static <T> void request(String url, Map<String, String> params,
                                   AbstractCallback<T> callback) {
        RequestParams requestParams = new RequestParams.RequestParamsBuilder()
                .withParams(params)
                .withUrl(url)
                .build();
        new FormCallBuilder(requestParams).build().enqueue(callback);
    }

    @NonNull
    private static Map<String, String> encodeParams(String method, Map<String, Object> body) {
        // Only the last path segment is sent, so "user/get" gives "get", and a method without a
        // slash is used whole.
        String[] strings = method.split("/");
        // This writes into the caller's map, so the map must be mutable and still holds the added
        // key afterwards.
        body.put("interface", strings[strings.length -1]);
        Gson gson = new Gson();
        String originParams = gson.toJson(body);
        MMRequestEncoder encoder = new MMRequestEncoder();
        // The JSON goes through the encoder's getZippedJson. param1 carries that same encoder's
        // encoded key, and param2 carries the output.
        String encryptedParams = encoder.getZippedJson(originParams);
        Map<String, String> inputparams = new HashMap<>();
        inputparams.put("param1", encoder.getAesKeyEncoded());
        inputparams.put("param2", encryptedParams);
        return inputparams;
    }
}
