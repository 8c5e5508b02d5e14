package com.talvetra.doki.config;

public class GroupConfig {
    public Object level;
    public Object mode;
    public Object offset;
    public GroupConfig() {
    }
}
