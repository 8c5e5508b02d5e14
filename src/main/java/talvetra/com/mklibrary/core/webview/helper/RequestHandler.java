package talvetra.com.mklibrary.core.webview.helper;

import java.util.Map;

/**
 * Makes the kit's HTTP requests: POSTs data (GET when null) with headers, returns the body.
 */
public interface RequestHandler {
    String request(String url, Map<String, String> headers, byte[] data) throws Exception;
}
