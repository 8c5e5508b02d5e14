package com.koushikdutta.async.a1;

/**
 * Completion of an asynchronous request: the exception (null on success), the source and the
 * result.
 */
public interface f_2<S, T> {
    void b(Exception e, S source, T result);
}
