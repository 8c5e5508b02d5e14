package com.talvetra.doki.config;

public class DefaultGroupConfig {
    public DefaultGroupConfig() {
    }
}
