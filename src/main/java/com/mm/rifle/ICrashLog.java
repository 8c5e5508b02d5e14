package com.mm.rifle;

/**
 * Where the collector's own log goes when the app sets one.
 */
public interface ICrashLog {
    void i(String msg);

    void printErrStackTrace(Throwable throwable);
}
