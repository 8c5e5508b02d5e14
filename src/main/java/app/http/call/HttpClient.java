/*
 * Wraps a single preconfigured OkHttpClient and turns HttpRequest objects into OkHttp calls,
 * either blocking (execute3) or asynchronous (enqueue). Construction goes only through Builder,
 * whose timeouts, DNS, retry and redirect flags, interceptors and listeners are copied into fields
 * and used once to build the shared OkHttpClient. For each call, buildOkHttpClient derives a
 * one-off client when the request overrides timeouts or supplies an SSL stream. buildRequest
 * merges headers from the HeaderProvider and the fixed header map, then HttpRequest converts
 * itself. Both entry points check network availability first.
 */
package app.http.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.impl.DefaultEventListener;
import app.http.impl.SystemDns;
import app.net.SslSupport;

import com.talvetra.http.exception.HttpResponseStatusErrorException;
import com.talvetra.http.exception.NetworkUnavailableException;
import com.talvetra.mmutil.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class HttpClient {
  /**
   * One group instance is handed to OkHttp as its event listener, and the constructor adds the
   * builder's listeners to it.
   */
  private final EventListenerGroup listeners = new EventListenerGroup();
  private final List<Interceptor> interceptors;
  private final Dns dns;
  private final boolean retryOnConnectionFailure;
  private final boolean followRedirects;
  private final int connectTimeout;
  private final int writeTimeout;
  private final int readTimeout;
  @Nullable
  private final Map<String,String> headers;
  @Nullable
  private HeaderProvider paramsProvider;

  @NonNull
  private final OkHttpClient okHttpClient;

  /**
   * 构造okhttp请求对象，这里正式干出参数打包工作
   *
   * @param request 外置接口请求对象
   * @return okhttp 请求对象
   */
  private  Request buildRequest(HttpRequest request) {
    Map<String, String> params = null;
    // The provider runs every time a request is built, so its headers can depend on this call's
    // URL and method.
    if(paramsProvider!=null){
      params = paramsProvider.getHeaders(request.getUrl(), request.getMethod());
    }
    if (headers != null && headers.size() > 0) {
      if(params==null){
        params = new HashMap<>();
      }
      // Fixed headers are copied into the map the provider returned and overwrite entries of the
      // same name, so a provider that returns a map must return a mutable one. Example: provider
      // {A=1} plus headers {A=2,B=3} gives {A=2,B=3}.
      params.putAll(headers);
    }
    // params is still null here when there is no provider and no fixed headers.
    return request.toOkHttpRequest(params);
  }

  /**
   * 构造okhttp 对象
   *
   * @param request 请求对象
   * @return okhttp 对象
   */
  private  OkHttpClient buildOkHttpClient(HttpRequest request) {
    // Without overrides, the shared client is reused. A derived client from newBuilder keeps the
    // shared connection pool and dispatcher.
    if (request.hasCustomSettings()) {
      OkHttpClient.Builder builder = okHttpClient.newBuilder();
      // Per-request timeouts are in seconds, like the client defaults, and 0 or less keeps the
      // client's value. Example: a request with readTimeout 30 gets 30 s reads, while connect and
      // write stay at 5 s and 10 s.
      if (request.getWriteTimeout() > 0) {
        builder.writeTimeout(request.getWriteTimeout(), TimeUnit.SECONDS);
      }
      if (request.getReadTimeout() > 0) {
        builder.readTimeout(request.getReadTimeout(), TimeUnit.SECONDS);
      }

      if (request.getConnectTimeout() > 0) {
        builder.connectTimeout(request.getConnectTimeout(), TimeUnit.SECONDS);
      }

      if (request.getBodyStream() != null) {
        // The first element is used as the socket factory and the second as the trust manager, as
        // the casts below require.
        Object[] objs = SslSupport.createSslComponents(request.getBodyStream());
        SSLSocketFactory factory = (SSLSocketFactory) objs[0];
        X509TrustManager manager = (X509TrustManager) objs[1];
        builder.sslSocketFactory(factory, manager);
      }
      return builder.build();
    }
    return okHttpClient;
  }

  public HttpResponse execute3(HttpRequest request) throws Exception {
    // Fails before any OkHttp work when no network is reported, so no listener events fire for
    // that request.
    if (!NetworkUtils2.isNetworkAvailable()) {
      throw new NetworkUnavailableException();
    }

    OkHttpClient internalClient = buildOkHttpClient(request);

    Call call = internalClient.newCall(buildRequest(request));
    // Blocks the calling thread, and I/O failures from OkHttp propagate to the caller.
    Response resp = call.execute();
    int code = resp.code();
    // Any status outside 200..299 closes resp and throws. On success the
    // caller owns the returned HttpResponse and must close it.
    if (code < 200 || code > 299) {
      resp.close();
      throw new HttpResponseStatusErrorException(code);
    }
    return new HttpResponse(resp);
  }

  public void enqueue(HttpRequest httpRequest, ResponseCallback callable) throws Exception {
    if (!NetworkUtils2.isNetworkAvailable()) {
      throw new NetworkUnavailableException();
    }
    OkHttpClient internalClient = buildOkHttpClient(httpRequest);
    // 把原请求层面传入
    callable.setRequest(httpRequest);
    Call call = internalClient.newCall(buildRequest(httpRequest));
    call.enqueue(callable);
  }

  public Builder newBuilder(){
    return new Builder(this);
  }

  /**
   * Collects the settings for an HttpClient, with timeouts in whole seconds. Each setter returns
   * this for chaining, and build() can be called more than once.
   */
  public static final class Builder{
    final List<Interceptor> interceptors = new ArrayList<>();
    List<EventListener> listeners = new ArrayList<>(1);
    Dns dns;
    boolean retryOnConnectionFailure;
    boolean followRedirects;
    int connectTimeout;
    int writeTimeout;
    int readTimeout;
    @Nullable
    private Map<String,String> headers;
    @Nullable
    private HeaderProvider paramsProvider;
    public Builder() {
      this.dns = new SystemDns();
      this.retryOnConnectionFailure = true;
      this.followRedirects=true;
      // These defaults are passed to the OkHttp builder with TimeUnit.SECONDS.
      this.connectTimeout = 5;
      this.writeTimeout = 10;
      this.readTimeout = 10;
      // Every builder made by this constructor starts with a DefaultEventListener as its first
      // listener.
      listeners.add(new DefaultEventListener());
    }

    /**
     * 添加拦截器
     */
    public Builder addInterceptor(Interceptor interceptor) {
      if (interceptor == null) throw new IllegalArgumentException("interceptor == null");
      interceptors.add(interceptor);
      return this;
    }

    public HttpClient build(){
      return new HttpClient(this);
    }

    public Builder setHeaders(Map<String,String>  header){
      this.headers = header;
      return this;
    }
    public Builder setConnectTimeout(int connectTimeout) {
      this.connectTimeout =  connectTimeout;
      return this;
    }
    public Builder setDns(Dns dns) {
      if (dns == null) throw new NullPointerException("dns == null");
      this.dns = dns;
      return this;
    }
    public Builder addEventListener(EventListener eventListener) {
      if (eventListener == null) throw new NullPointerException("eventListener == null");
      listeners.add(eventListener);
      return this;
    }
    public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
      this.retryOnConnectionFailure = retryOnConnectionFailure;
      return this;
    }

    public Builder setParamsProvider(HeaderProvider paramsProvider) {
      this.paramsProvider = paramsProvider;
      return this;
    }

    public Builder setWriteTimeout(int writeTimeout) {
      this.writeTimeout = writeTimeout;
      return this;
    }
    public Builder setFollowRedirects(boolean followRedirects) {
      this.followRedirects = followRedirects;
      return this;
    }
    public Builder setReadTimeout(int rdTimeout) {
      this.readTimeout =  rdTimeout;
      return this;
    }

    /**
     * Copies every setting from an existing client. The copied listeners already include that
     * client's DefaultEventListener, and this constructor adds no second one, so
     * newBuilder().build() keeps exactly one. The headers map and the provider are shared by
     * reference.
     */
    Builder(HttpClient okHttpClient) {
      this.interceptors.addAll(okHttpClient.interceptors);
      this.listeners.addAll(okHttpClient.listeners.listeners);
      this.dns = okHttpClient.dns;
      this.retryOnConnectionFailure = okHttpClient.retryOnConnectionFailure;
      this.followRedirects=okHttpClient.followRedirects;
      this.connectTimeout = okHttpClient.connectTimeout;
      this.writeTimeout = okHttpClient.writeTimeout;
      this.readTimeout = okHttpClient.readTimeout;
      this.headers = okHttpClient.headers;
      this.paramsProvider = okHttpClient.paramsProvider;
    }
  }
  private HttpClient(Builder builder){
    // An immutable snapshot, so later addInterceptor calls on the builder do not reach this
    // client.
    this.interceptors = Util.immutableList(builder.interceptors);
    listeners.listeners.addAll(builder.listeners);
    this.dns = builder.dns;
    this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
    this.followRedirects=builder.followRedirects;
    this.connectTimeout = builder.connectTimeout;
    this.writeTimeout = builder.writeTimeout;
    this.readTimeout = builder.readTimeout;
    this.headers = builder.headers;
    this.paramsProvider = builder.paramsProvider;

    if (interceptors.contains(null)) {
      throw new IllegalStateException("Null interceptor: " + interceptors);
    }

    {
      // Built once here; the per-request overrides in buildOkHttpClient all start from this
      // instance.
      OkHttpClient.Builder internalBuilder= new OkHttpClient.Builder()
          .writeTimeout( writeTimeout, TimeUnit.SECONDS)
          .readTimeout(readTimeout, TimeUnit.SECONDS)
          .connectTimeout(connectTimeout, TimeUnit.SECONDS)
          .retryOnConnectionFailure(retryOnConnectionFailure)
          .followRedirects(followRedirects)
          .dns(dns)
          .eventListener(listeners)
      ;
      // Added in builder order, which is the order OkHttp runs these application interceptors.
      for ( Interceptor item:interceptors){
        internalBuilder.addInterceptor(item);
      }
      this.okHttpClient = internalBuilder
          .build();
    }
  }


}
