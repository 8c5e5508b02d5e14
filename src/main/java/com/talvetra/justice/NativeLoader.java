/*
 * Loads the native libraries in a fixed order, ending with justice_jni, when this class or any
 * subclass is first initialized.
 */
package com.talvetra.justice;

class NativeLoader {

    static {
        try {
            System.loadLibrary("iconv");
            System.loadLibrary("zbar");
            System.loadLibrary("c++_shared");
            System.loadLibrary("tensorflowlite");
            System.loadLibrary("justice_jni");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
