package com.talvetra.doki.config;

/**
 * Tone settings of a filter program: the level and offset of the adjustment and its mode.
 */
public class GroupConfig {
    public float level;
    public int mode;
    public float offset;
    public GroupConfig() {
    }
}
