package com.talvetra.justice.result;

/**
 * Parts the engine puts in a result; the values are bit flags that are combined.
 */
public enum JTResultOptions {
    BusinessDetail(1),
    FacesDetail(1 << 1);

    private final int value;

    JTResultOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
