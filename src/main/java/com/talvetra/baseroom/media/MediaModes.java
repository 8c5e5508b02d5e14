/*
 * Holds two integer mode constants for callers to compare against.
 */
package com.talvetra.baseroom.media;

public class MediaModes {
    public static final int MODE_LIVE = 2;
    public static final int MODE_PLAYBACK = 3;
}
