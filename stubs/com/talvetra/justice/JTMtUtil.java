// Stand-in for the anti-spam engine's native entry points (com.talvetra.justice, justice_jni): no model runs here,
// so every picture or frame is judged as carrying no label and no spam.
package com.talvetra.justice;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.List;

final class JTMtUtil extends NativeLoader {

    /** The result JSON JTResultUtil parses: no error, an image_info with no labels and no spam_info. */
    private static final String NOTHING_FOUND = "{\"ec\":0,\"time\":0,\"image_info\":{}}";

    static long c1(String resDir, String[] bizKeys) {
        return 0;
    }

    static long c2(List<Pair<String, String>> list) {
        return 0;
    }

    static boolean ism1(long nativeHandle, Bitmap arr) {
        return false;
    }

    static boolean ism2(long nativeHandle, byte[] arr, int w, int h, int d) {
        return false;
    }

    static String r1(long nativeHandle, Bitmap args, int resultModel) {
        return NOTHING_FOUND;
    }

    static String r2(long nativeHandle, byte[] args, int h, int w, int format, int resultModel) {
        return NOTHING_FOUND;
    }

    static String v() {
        return "";
    }

    static void rm(long nativeHandle) {
    }
}
