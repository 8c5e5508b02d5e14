/*
 * Adapts OkHttp's Callback for HttpClient.enqueue. The client stores the original HttpRequest here
 * before enqueueing, and both OkHttp callbacks forward to the abstract handlers along with that
 * request, on OkHttp's callback thread.
 */
package app.http.call;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 异步调用的时候，使用这个回调来告诉请求结果
 */
public abstract class ResponseCallback implements Callback {

    private HttpRequest request;

    void setRequest(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e1) {
        handleFailure(request, e1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The handler receives ownership of response and must close it.
        handleResponse(request, response);
    }

    protected abstract void handleFailure(HttpRequest httpRequest, IOException e1);

    protected abstract void handleResponse(HttpRequest httpRequest, Response response) throws IOException;
}
