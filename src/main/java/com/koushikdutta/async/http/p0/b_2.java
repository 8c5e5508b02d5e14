/*
 * Extends f_2 over x with a response hook and a progress hook that takes downloaded and total
 * counts.
 */
package com.koushikdutta.async.http.p0;

import com.koushikdutta.async.a1.f_2;
import com.koushikdutta.async.http.x;

public interface b_2<T> extends f_2<x, T> {
    void a(x response);

    void c(x response, long downloaded, long total);
}
