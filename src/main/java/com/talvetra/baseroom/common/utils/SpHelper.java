package com.talvetra.baseroom.common.utils;

/**
 * {@link com.talvetra.baseroom.utils.preference.SpHelper} under another package.
 */
public class SpHelper extends com.talvetra.baseroom.utils.preference.SpHelper {
}
