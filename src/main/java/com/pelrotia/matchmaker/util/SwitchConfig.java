package com.pelrotia.matchmaker.util;

/**
 * Reads A/B switches (see SwitchEnum) from the server's A/B config.
 */
public class SwitchConfig {
    public static final SwitchConfig instance = new SwitchConfig();

    /** The raw value of the switch; "" when the config doesn't have it. */
    public String getValue(SwitchEnum switchEnum) {
        String value = AbTestManager.INSTANCE.getAbValue(switchEnum);
        return value == null ? "" : value;
    }

    public static String getString(SwitchEnum switchEnum) {
        return instance.getValue(switchEnum);
    }

    /** True when the switch is set to the value that turns it on. */
    public static boolean isOpen(SwitchEnum switchEnum) {
        return AbTestManager.INSTANCE.isSwitchEnabledSafe(switchEnum);
    }
}
