package com.pelrotia.matchmaker.util;

/**
 * Comparisons of users' profiles.
 */
public class MatchMakerUtils {
    /** Same sex code ("1" / "2"); unknown sexes never match. */
    public static boolean isSameSex(String sex1, String sex2) {
        return StringUtils.isNotBlank(sex1) && StringUtils.equals(sex1.trim(), sex2 == null ? null : sex2.trim());
    }
}
