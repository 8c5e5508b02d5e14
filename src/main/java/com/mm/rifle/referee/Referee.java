package com.mm.rifle.referee;

/**
 * Host checks of the collector's servers; there are none in this build, so it holds nothing.
 */
public final class Referee {
    private static final Referee INSTANCE = new Referee();

    private Referee() {
    }

    public static Referee get() {
        return INSTANCE;
    }
}
