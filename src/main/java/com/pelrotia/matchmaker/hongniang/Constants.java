package com.pelrotia.matchmaker.hongniang;

/**
 * Family pages ("myfamilyId" is replaced by the family id).
 */
public class Constants {
    public static final String FAMILY_RANK_URL = MatchmakerConstants.FAMILY_RANK;
}
