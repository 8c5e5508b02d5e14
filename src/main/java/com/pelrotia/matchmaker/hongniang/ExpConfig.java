package com.pelrotia.matchmaker.hongniang;

/**
 * Values of the A/B experiments the home screen reads.
 */
public class ExpConfig {
    /** Value of "exp_batchSayHi"; "no_effect" hides the batch say-hi entry. */
    public static String batchSayHi;
}
