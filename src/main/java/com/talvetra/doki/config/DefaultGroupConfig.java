package com.talvetra.doki.config;

/**
 * The tone settings used when none are given: full level, no offset, the first mode.
 */
public class DefaultGroupConfig extends GroupConfig {
    public DefaultGroupConfig() {
        level = 1f;
        offset = 0f;
        mode = 0;
    }
}
