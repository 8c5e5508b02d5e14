package com.talvetra.justice;

/**
 * Layout of the frame bytes given to the engine; the index is what the engine takes.
 */
public enum PixelFormatType {
    NV21(0),
    RGBA(1);

    private final int index;

    PixelFormatType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
