package com.pelrotia.matchmaker.hongniang;

/**
 * Defaults of the filter screens.
 */
public class HongNiangConstants {
    public static final String SHORT_CUT_DEFAULT = MatchmakerConstants.SHORT_CUT_DEFAULT;
}
