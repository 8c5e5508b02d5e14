/*
 * A Closeable wrapper over an OkHttp Response that exposes status, headers, body and request URL.
 * execute3 hands it to the caller, who must close it to release the connection. The body can be
 * consumed once, through getBody, getBytes or getStringBody.
 */
package app.http.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Response;

public final class HttpResponse implements Closeable {
  @NonNull
  private Response response;

  public HttpResponse(@NonNull Response response) {
    this.response = response;
  }

  /**
   * 获取附加字节流
   */
  public InputStream getBody() {
    // Throws NullPointerException when the response has no body, and the stream must be read
    // before close.
    return Objects.requireNonNull(response.body())
        .byteStream();
  }

  /**
   * 获取非流格式附加字节，可能并不适合大数据
   * @throws Exception
   */
  public byte[] getBytes() throws Exception{
    // Reads the whole body into memory and closes it.
    return Objects.requireNonNull(response.body()).bytes();
  }

  /**
   * 获取响应状态码
   */
  public int getCode() {
    return response.code();
  }

  @Override
  public void close(){
    try {
      response.close();
    }catch (Exception ex){
      // Close failures are only logged, so close never throws.
      MDLog.printErrStackTrace("AppHttp", ex);
    }
  }

  /**
   * 返回消息体长度
   */
  public long getContentLength() {
    if(response.body()!=null){
        // OkHttp reports -1 for an unknown length, the same value returned here when there is no
        // body.
        return response.body().contentLength();
    } else {
      return -1;
    }
  }

  @Nullable
  public String getContentType() {
    if(response.body()!=null && response.body().contentType()!=null){
        return response.body().contentType().toString();
    } else {
      return null;
    }
  }

  /**
   * 获取Header
   */
  @Nullable
  public String getHeader(String name) {
    return response.header(name);
  }


  @Nullable
  public String getHeaderOrDefault(String key, @Nullable String defaultValue) {
    return response.header(key, defaultValue);
  }

  public List<String> getHeaders(String name) {
    return response.headers(name);
  }

  public Map<String, List<String>> getHeaderMap() {
    return response.headers().toMultimap();
  }

  public boolean isSuccessful() {
    return response.isSuccessful();
  }

  /**
   * 判断是否跳转
   */
  public boolean isRedirect() {
    return response.isRedirect();
  }

  public String getMessage() {
    return response.message();
  }

  public String getRequestUrl(){
    // The URL of the request that produced this response, which is the final one after redirects;
    // getUrl returns the same value.
    return response.request().url().toString();
  }

  /**
   * 获取字符串数据，用于非流回包
   * @throws Exception
   */
  public String getStringBody() throws Exception{
    return Objects.requireNonNull(response.body())
        .string();
  }



  public String getUrl() {
    return response.request()
            .url()
            .toString();
  }

}
