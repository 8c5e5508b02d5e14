package com.talvetra.resdownloader.config;

import com.talvetra.welrenix.MMOkHttpDns;

import okhttp3.Dns;

/**
 * Gives the HTTP clients of the downloads the DNS they resolve hosts with.
 */
public class HttpClientConfig {

    private static final Dns DNS = new MMOkHttpDns();

    public static Dns provide() {
        return DNS;
    }
}
