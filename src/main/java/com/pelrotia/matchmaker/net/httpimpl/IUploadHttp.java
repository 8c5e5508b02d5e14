/*
 * Sends upload requests. doPost runs uploadVideoTasks synchronously with form parameters plus a
 * map of multipart parts, and reads the raw body as a string. doPost1 builds an RxJava enterRoom
 * stream instead.
 */
package com.pelrotia.matchmaker.net.httpimpl;

import android.annotation.SuppressLint;

import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class IUploadHttp {
    @SuppressLint("CheckResult")
    public static String doPost(Map<String, String> params, Map<String, RequestBody> partMap) {
        String content = "";
        try {
            // A null body from a non-success response leaves ""; string() reads the body to the
            // end and closes it.
            ResponseBody body = (ResponseBody) ApiHelper.getApiService().uploadVideoTasks(params, partMap).execute().body();
            if (body != null) {
                content = body.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    private Observable<String> doPost1(Map<String, String> params) {
        // The result is passed through ResponseTransformer.handleResult first, and
        // TheadHelper.applySchedulers is applied after that.
        return ApiHelper.getApiService().enterRoom(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers());
    }
}
