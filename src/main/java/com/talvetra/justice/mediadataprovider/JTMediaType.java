package com.talvetra.justice.mediadataprovider;

/**
 * Media kinds, each carrying a fixed integer code from 0 to 4 that getValue returns.
 */
public enum JTMediaType {
    DEFAULT(0),
    IMAGE(1),
    ANIMATION(2),
    AUDIO(3),
    VIDEO(4);

    private JTMediaType(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
