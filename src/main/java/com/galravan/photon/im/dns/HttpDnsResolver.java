/*
 * Resolves host names for OkHttp by asking the DnsManager cache for this app id, turning each
 * cached IP string into addresses, and falling back to the system resolver when the cache returns
 * null or an empty list.
 */
package com.galravan.photon.im.dns;

import app.dns.DnsManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public final class HttpDnsResolver implements Dns {

    private String appId;

    public HttpDnsResolver(String pAppId) {
        appId = pAppId;
    }

    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> ips = DnsManager.getDnsCache(appId).getHostIps(hostname);
        String log = hostname + " -> " + ips;
        if (ips == null || ips.size() <= 0) {
            return Dns.SYSTEM.lookup(hostname);
        }
        List<InetAddress> allIps = new ArrayList<>();
        for (String ip: ips) {
            // For a literal IP string, getAllByName parses it without a network lookup, so each
            // cached entry usually yields one address.
            InetAddress[] inetAddresses = InetAddress.getAllByName(ip);
            allIps.addAll(Arrays.asList(inetAddresses));
        }
        return allIps;
    }

}
