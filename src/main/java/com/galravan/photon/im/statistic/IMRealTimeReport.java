package com.galravan.photon.im.statistic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Log lines gathered for the next real-time report; cleared once the server took them.
 */
public class IMRealTimeReport {
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    public List<String> getLogs() {
        return logs;
    }
}
