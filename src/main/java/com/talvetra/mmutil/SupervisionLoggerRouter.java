package com.talvetra.mmutil;

import java.util.Map;

/**
 * Receives the device facts that supervision rules require to be recorded when they are read.
 */
public interface SupervisionLoggerRouter {

    enum SupervisionAct {
        ACT_MAC,
        ACT_DEVICEINFO,
        ACT_DEVICE,
        ACT_OS
    }

    /** Records one read of device facts. */
    void a(SupervisionAct supervisionAct, Map<String, String> params);

    default void report(SupervisionAct supervisionAct, Map<String, String> params) {
        a(supervisionAct, params);
    }
}
