/*
 * Holds one process-wide mode shared by all callers, flipped between 1 and 0 by toggle; isEnabled
 * means mode 1.
 */
package com.talvetra.baseroom.media;

public final class ToggleState {
    private static int mode = 1;

    public static int getMode() {
        return mode;
    }

    public static boolean isEnabled() {
        return mode == 1;
    }

    public static void toggle() {
        mode = isEnabled() ? 0 : 1;
    }
}
