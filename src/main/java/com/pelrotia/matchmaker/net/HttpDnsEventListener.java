package com.pelrotia.matchmaker.net;


import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs how long DNS lookups take and which calls fail, for the HttpDNS-backed client.
 */
public class HttpDnsEventListener extends EventListener {
    private long dnsStart;

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        android.util.Log.d("HttpDns", domainName + " resolved in " + (System.currentTimeMillis() - dnsStart) + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        android.util.Log.w("HttpDns", "call failed: " + call.request().url() + " " + ioe);
    }
}
