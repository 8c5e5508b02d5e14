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
    // Throws NullPointerException when the response has no body. The stream stays open until
    // close() is called.
    return Objects.requireNonNull(response.a())
        .a();
  }

  /**
   * 获取非流格式附加字节，可能并不适合大数据
   * @throws Exception
   */
  public byte[] getBytes() throws Exception{
    // Reads the whole body into memory.
    return Objects.requireNonNull(response.a()).b();
  }

  /**
   * 获取响应状态码
   */
  public int getCode() {
    return response.e();
  }

  @Override
  public void close(){
    // Close errors are only logged, so close() never throws to the caller.
    try {
      response.close();
    }catch (Exception ex){
      MDLog.printErrStackTrace("AppHttp", ex);
    }
  }

  /**
   * 返回消息体长度
   */
  public long getContentLength() {
    // -1 means no body. Whether a known body with no length also gives -1 depends on OkHttp's
    // body.
    if(response.a()!=null){
        return response.a().e();
    } else {
      return -1;
    }
  }

  @Nullable
  public String getContentType() {
    if(response.a()!=null && response.a().f()!=null){
        return response.a().f().toString();
    } else {
      return null;
    }
  }

  /**
   * 获取Header
   */
  @Nullable
  public String getHeader(String name) {
    return response.g(name);
  }


  @Nullable
  public String getHeaderOrDefault(String key, @Nullable String defaultValue) {
    // Returns defaultValue when the header is absent.
    return response.header(key, defaultValue);
  }

  public List<String> getHeaders(String name) {
    return response.i(name);
  }

  public Map<String, List<String>> getHeaderMap() {
    return response.j().m();
  }

  public boolean isSuccessful() {
    return response.k();
  }

  /**
   * 判断是否跳转
   */
  public boolean isRedirect() {
    return response.l();
  }

  public String getMessage() {
    return response.m();
  }

  public String getRequestUrl(){
    return response.r().toString();
  }

  /**
   * 获取字符串数据，用于非流回包
   * @throws Exception
   */
  public String getStringBody() throws Exception{
    return Objects.requireNonNull(response.a())
        .l();
  }



  public String getUrl() {
    return response.t()
            .k()
            .toString();
  }

}
