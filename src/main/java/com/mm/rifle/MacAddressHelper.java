package com.mm.rifle;

/**
 * Whether the device address may be read for crash records. Boot reports have no server here,
 * so tryReportCodeBoot only logs.
 */
public final class MacAddressHelper {
    public static volatile boolean canReadMacAddress;

    private MacAddressHelper() {
    }

    public static void setCanReadMacAddress(boolean can) {
        canReadMacAddress = can;
    }

    public static void tryReportCodeBoot() {
        RifleLog.i("Rifle", "boot report not available");
    }
}
