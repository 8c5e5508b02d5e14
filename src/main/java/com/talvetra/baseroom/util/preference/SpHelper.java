package com.talvetra.baseroom.util.preference;

/**
 * {@link com.talvetra.baseroom.utils.preference.SpHelper} under another package.
 */
public class SpHelper extends com.talvetra.baseroom.utils.preference.SpHelper {
}
