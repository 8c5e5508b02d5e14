package com.dorviria.xscan.net.http.callback;

import androidx.annotation.Keep;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only onSuccess, onError and onParseResponse must be written; the other hooks default to doing
 * nothing.
 */
@Keep
public abstract class AbstractCallback<T> {

    /**
     * 进度
     *
     * @param total    总量
     * @param progress 当前进度
     */
    public void onProgress(final long total, final float progress) {

    }

    /**
     * 请求成功
     *
     * @param result 请求结果
     */
    public abstract void onSuccess(final T result);

    /**
     * 请求失败
     *
     * @param e 失败结果
     */

    public abstract void onError(final Call call, final Exception e);

    /**
     * 请求预处理
     */
    public void onPreTask(final Request request) {

    }

    /**
     * 响应预处理
     */
    public boolean isValidateReponse(final Response response) {
        // A null response counts as invalid instead of throwing, so subclasses can call this
        // before parsing.
        return null != response ? response.isSuccessful() : false;
    }

    /**
     * 解析结果
     *
     * @param response 响应内容
     * @return 解析后的结果
     */
    public abstract T onParseResponse(final Response response);

    /**
     * 请求取消
     */
    public void onCanceled() {

    }
}
