package app.http.call;

import java.util.Map;

/**
 * 离大部分单位正常发送Header的方法不同，
 * 这个接口提供了一种特殊发送方法，确保每次请求都包含特例的参数
 */
public interface HeaderProvider {
    /**
     * 每次发送请求之前，都回调这个函数
     * @param url 请求地址
     * @param method GET POST
     * @return null or Map params
     */
    Map<String, String> getHeaders(String url, String method);
}
