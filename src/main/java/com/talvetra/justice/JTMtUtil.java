/*
 * Static JNI bindings, loaded through NativeLoader, that create a native engine handle, run spam
 * checks and string-result predictions on Bitmaps or raw frames, report a version and release the
 * handle.
 */
package com.talvetra.justice;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.List;

final class JTMtUtil extends NativeLoader {

    static native long c1(String resDir, String[] bizKeys);

    static native long c2(List<Pair<String, String>> list);

    static native boolean ism1(long nativeHandle, Bitmap arr);

    static native boolean ism2(long nativeHandle, byte[] arr, int w, int h, int d);

    static native String r1(long nativeHandle, Bitmap args, int resultModel);

    static native String r2(long nativeHandle, byte[] args, int h, int w, int format, int resultModel);

    static native String v();

    static native void rm(long nativeHandle);
}
