/*
 * Contract for sending an HTTP request with parameters and headers and getting the response body
 * back as a string.
 */
package net.zalrorix;

import java.util.HashMap;
import java.util.Map;

public interface DnsResolver {
    String resolve(String url, Map<String, String> params, Map<String, String> headers) throws Exception;
    String resolveWithHeaders(String url, Map<String, String> headers, HashMap<String, String> params) throws Exception;
}
