package com.pelrotia.matchmaker.net.util;

import com.pelrotia.matchmaker.bean.UpDataVersionResponse;

/**
 * Server-side settings kept for the network layer; rttUriConfig names the actions and URLs whose
 * round-trip time is reported. Set from the version check answer, null until then.
 */
public class ConfigKit {
    private static final ConfigKit INSTANCE = new ConfigKit();

    public volatile UpDataVersionResponse.RttBean rttUriConfig;

    public static ConfigKit getInstance() {
        return INSTANCE;
    }
}
