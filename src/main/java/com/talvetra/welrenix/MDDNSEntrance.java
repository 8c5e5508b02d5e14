package com.talvetra.welrenix;

import android.net.Uri;

/**
 * Entry of the HTTP DNS service that picks a usable address for a host. No DNS service is
 * configured in this build, so the host of the url itself is the usable one.
 */
public class MDDNSEntrance {

    private static final MDDNSEntrance INSTANCE = new MDDNSEntrance();

    public static MDDNSEntrance getInstance() {
        return INSTANCE;
    }

    /** The host (or address) to connect to for the url's host. */
    public String getUsableHostFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host != null ? host : url;
    }
}
