package com.talvetra.basechat.album;

import android.text.TextUtils;

/**
 * Checks of media file paths.
 */
public class PathUtils {

    /** A usable path: not empty and not just whitespace. */
    public static boolean isValid(String path) {
        return !TextUtils.isEmpty(path) && path.trim().length() > 0;
    }
}
