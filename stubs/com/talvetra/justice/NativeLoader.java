// Stand-in for the anti-spam engine's native loader (com.talvetra.justice): its libraries (iconv, zbar, c++_shared,
// tensorflowlite, justice_jni) can't load in the JVM, so nothing is loaded.
package com.talvetra.justice;

class NativeLoader {
}
