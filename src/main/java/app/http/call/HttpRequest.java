/*
 * Immutable description of one HTTP call: its URL, method, optional body, headers, per-request
 * timeouts, and an optional stream that HttpClient uses to build SSL components. Builder collects
 * these values, and every body helper ends in setMethod, which checks that the method and body fit
 * together. HttpClient uses hasCustomSettings and the getters to decide whether to derive an
 * OkHttp client. It then calls toOkHttpRequest with its own headers to produce the OkHttp Request.
 */
package app.http.call;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.FormFile;
import app.net.UrlParams;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

public final class HttpRequest {

  private  Map<String, String> headers = new HashMap<>();

  @NonNull
  private String url;
  /**
   * Timeouts are in seconds, and 0 means the client's own value is used.
   */
  private long connectTimeout;
  private long readTimeout;
  private long writeTimeout;
  private InputStream bodyStream;

  @NonNull
  private String method;

  private RequestBody body;

  public static final class Builder{
    private String method = "GET";
    private Map<String, String> headers = new HashMap<>();
    private String url;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private InputStream bodyStream;

    private RequestBody body;
    /**
     * The last method-setting call wins, so postJson followed by get() leaves a GET with no body.
     * Example: HEAD with a body throws, and POST with a null body throws because POST requires
     * one.
     */
    private Builder setMethod(String method, @Nullable  RequestBody requestBody) {
      if (requestBody != null && !HttpMethod.permitsRequestBody(method)) {
        throw new IllegalArgumentException("method " + method + " must not have a request body.");
      }
      if (requestBody == null && HttpMethod.requiresRequestBody(method)) {
        throw new IllegalArgumentException("method " + method + " must have a request body.");
      }
      this.method = method;
      this.body = requestBody;

      return this;
    }

    public Builder setReadTimeout(long rdTimeout) {
      this.readTimeout =  rdTimeout;
      return this;
    }

    /**
     * head method
     */
    public Builder head() {
      return setMethod("HEAD", null);
    }

    /**
     * 添加Header
     */
    public Builder addHeader(String name, String value){
      headers.put(name, value);
      return this;
    }

    /**
     * 创建请求
     */
    public HttpRequest build(){
      // A builder without a URL fails here at build time rather than when the request is sent.
      if(TextUtils.isEmpty(url)){
        throw new RuntimeException("please set url for your request");
      }
      return new HttpRequest(this);
    }

    /**
     * stream used to build the SSL socket factory and trust manager for this request
     * @param inputStream
     */
    public Builder body(InputStream inputStream) {
      this.bodyStream = inputStream;
      return this;
    }

    /**
     * set timeout of writing
     */
    public Builder setWriteTimeout(long writeTimeout) {
      this.writeTimeout = writeTimeout;
      return this;
    }

    /**
     * 指定GET时
     */
    public Builder get() {
      return setMethod("GET", null);
    }

    /**
     *  append params to the url and request with GET
     * @param params
     * @return the builder
     */
    public Builder getWithParams(@NonNull Map<String,String> params) {
      if(TextUtils.isEmpty(url)){
        throw new RuntimeException("please set url first");
      }
      // Appends to the current URL, so setUrl must come first, and a later setUrl discards these
      // params.
      url = UrlParams.appendParams(url, params);
      return setMethod("GET", null);
    }

    /**
     * post发送一个文件
     */
    public Builder postFile(final FormFile file, Map<String, String> params) {
      return this.postMultipart(new FormFile[]{file}, params);
    }

    /**
     * Fill the body with string.Be cautious with it.not safe for uploading file stream
     */
    public Builder postJson(String json) {
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
      return setMethod("POST", requestBody);
    }

    /**
     * 上传表单数据
     * 很明显的情况，比如上传一个String Map，是不能用于上传二进制或者个人喜欢上传JSON的文件，
     * 这种情况，请采用postJson
     */
    public Builder postForm(Map<String, String> params) {
      FormBody.Builder builder = new FormBody.Builder();
      // Pairs with null values are skipped; params itself must be non-null.
      for (String key : params.keySet()) {
        String value = params.get(key);
        if (value != null) {
          builder.add(key, value);
        }
      }
      return  setMethod("POST", builder.build());
    }

    /**
     * post请求发送自定义请求体
     */
    public  Builder post(@NonNull  RequestBody requestBody) {
      return setMethod("POST", requestBody);
    }

    /**
     * postBytes for requesting a file or stream or some other biz-bianry data
     * @param bytes
     */
    public Builder postBytes(byte[] bytes){
      return setMethod("POST", RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
    }

    /**
     * postMultipart request for postting multi-part request
     */
    public Builder postMultipart( final FormFile[] files, Map<String, String> params) {
      if(files==null){
        // A null files array falls back to a URL-encoded form, which iterates params, so params
        // must be non-null on this path.
        return postForm(params);
      }else {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // 参数
        if (params != null) {
          for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {//空的键值对不发送
              builder.addFormDataPart(key, value);
            }
          }
        }

        // 发送文件数据
        for (FormFile file : files) {
          // Entries without a File send their byte array; otherwise OkHttp reads the file from
          // disk as the body is written.
          if (file.getFile() == null) {
            builder.addFormDataPart(file.getParameterName(), file.getFileName(), RequestBody.create(MediaType.parse(file.getContentType()), file.getData()));
          } else {
            builder.addFormDataPart(file.getParameterName(), file.getFileName(), RequestBody.create(MediaType.parse(file.getContentType()), file.getFile()));
          }
        }
        
        return  setMethod("POST", builder.build());
      }
    }

    public Builder setConnectTimeout(long connectTimeout) {
      this.connectTimeout =  connectTimeout;
      return this;
    }

    public Builder removeHeader(String name){
      headers.remove(name);
      return this;
    }

    public Builder setHeaders(@NonNull Map<String,String> headers){
      // Replaces every existing header instead of merging.
      this.headers.clear();
      this.headers.putAll(headers);
      return this;
    }

    /**
     * 设置 URL
     * @param url to be set
     */
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }
  }

  /**
   * 把Header添加到builder中
   */
  private void addHeaders(Request.Builder builder, Map<String, String> headers) {
    if (headers != null) {
      for (String key : headers.keySet()) {
        String value = headers.get(key);
        if (value != null) {
          builder.addHeader(key, value);
        }
      }
    }
  }

  /**
   * Client headers (provider plus fixed) are added first, then this request's own headers.
   * addHeader appends, so a name present in both sources is sent twice.
   */
  Request toOkHttpRequest(@Nullable Map<String, String> headers) {
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    addHeaders(builder, headers);
    addHeaders(builder, this.headers);
    return builder.method(method, body)
        .build();
  }

  private HttpRequest(Builder builder){
    url = builder.url;
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;
    this.writeTimeout = builder.writeTimeout;
    this.bodyStream = builder.bodyStream;
    method = builder.method;
    body = builder.body;
    // Copies the builder's map, so later builder changes do not affect this request.
    this.headers.putAll(builder.headers);
  }

  public long getWriteTimeout() {
    return writeTimeout;
  }

  public InputStream getBodyStream() {
    return bodyStream;
  }

  public String getMethod() {
    return method;
  }

  /**
   * True when any timeout is positive or an SSL stream is set; HttpClient then builds a derived
   * client for this call only.
   */
  boolean hasCustomSettings(){
    return this.connectTimeout>0
        || readTimeout >0
        || writeTimeout>0
        || bodyStream!=null;
  }

  public long getConnectTimeout() {
    return connectTimeout;
  }

  public String getUrl() {
    return url;
  }

  public long getReadTimeout(){
    return readTimeout;
  }
}
