/*
 * Callback contract that receives either an exception or an x response.
 */
package com.koushikdutta.async.http.p0;

import com.koushikdutta.async.http.x;

public interface a_2 {
    public void a(Exception e, x response);
}
