/*
 * Holds three consecutive integer message codes, 28301 through 28303, as public constants.
 */
package com.pelrotia.matchmaker.hongniang.callback;

public class MessageCodes {
    public static final int MSG_CODE_1 = 28301;
    public static final int MSG_CODE_2 = 28302;
    public static final int MSG_CODE_3 = 28303;
}
