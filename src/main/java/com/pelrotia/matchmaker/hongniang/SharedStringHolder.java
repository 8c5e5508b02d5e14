package com.pelrotia.matchmaker.hongniang;

/**
 * Holds the last "exp_batchSayHi" experiment value the home tab received.
 */
public class SharedStringHolder {
    public static String sharedValue;
}
