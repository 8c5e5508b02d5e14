package com.talvetra.welrenix;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp DNS of the HTTP DNS service; resolves through the system, as no DNS service is configured
 * in this build (see {@link MDDNSEntrance}).
 */
public class MMOkHttpDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
