/*
 * Carries the parts of an HTTP response that ApiEncoder.decode needs. The X-MZIPC header is parsed
 * into mzipCode, and the X-PTOKEN header and the body are kept as given. mzipCode stays -1 when
 * the header is missing or not an integer, because the parse exception is swallowed. Header-map
 * responses look names up through getHeader, which tries a lowercase name as a fallback.
 */
package com.talvetra.momoenc;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class ApiResponse {
    public int mzipCode = -1;
    public Map<String, List<String>> headers;
    public byte[] body;
    public String ptoken;

    public ApiResponse() {
    }

    public String getHeader(String key){
        if (headers != null && !headers.isEmpty()){
            List<String> values = headers.get(key);
            if (values != null && !values.isEmpty()){
                return values.get(0);
            }
            // Only X-MZIPC and X-PTOKEN get the lowercase retry, for header maps whose keys were
            // lowercased.
            boolean needLower = "X-MZIPC".equals(key) || "X-PTOKEN".equals(key);
            if (needLower){
                values = headers.get(key.toLowerCase());
                if (values != null && !values.isEmpty()){
                    return values.get(0);
                }
            }
        }

        return null;
    }

    public ApiResponse(byte[] body) {
        this.body = body;
    }

    public ApiResponse(URLConnection conn, byte[] body) {
        // With a null connection, no field is set, not even the body.
        if (conn != null) {
            this.headers = conn.getHeaderFields();
            try {
                this.mzipCode = Integer.parseInt(conn.getHeaderField("X-MZIPC"));
            } catch (Exception e) {
            }

            this.ptoken = conn.getHeaderField("X-PTOKEN");
            this.body = body;
        }
    }

    public ApiResponse(Map<String, List<String>> headers, byte[] body) throws IOException {
        this.headers = headers;

        try {
            this.mzipCode = Integer.parseInt(getHeader("X-MZIPC"));
        } catch (Exception e) {
        }

        this.ptoken = getHeader("X-PTOKEN");
        this.body = body;
    }
}
