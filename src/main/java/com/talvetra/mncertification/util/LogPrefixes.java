/*
 * Holds two string constants used as log message prefixes.
 */
package com.talvetra.mncertification.util;

/**
 * Log常量
 */
public interface LogPrefixes {
    String MNFC_PREFIX = "MNFC-";
    String CERTI_PREFIX = "CERTI-";
}
