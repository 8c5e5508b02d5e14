/*
 * Creates one process-wide instance lazily, and that instance reads the server public key from
 * native code during construction. The key is kept alongside fixed mode and version numbers. The
 * static initialized flag makes the load happen once per process, and getServerKey asks native
 * code again whenever the cached key is null.
 */
package com.talvetra.momoenc.crypto;

import com.talvetra.momo.util.jni.Coded;

/**
 * Singleton that obtains the server public key from native code.
 */
public class ServerKeyProvider {

    private static ServerKeyProvider instance;
    private static final String COLOR_API_NAME = "l_color_api_521";
    private static final String COLOR_API_VERSION_NAME = "l_color_api_version";
    private int mode = KEY_FLAG;
    private byte[] serverKey;
    private int version = KEY_LIMIT;
    private static boolean initialized = false;
    public static final String KEY_SALT = "f14dd39f";
    private boolean ready = false;

    private ServerKeyProvider() {
        initialize();
    }

    private byte[] fetchServerKey() {
        // The arguments are passed as KEY_LIMIT then KEY_FLAG, that is 2 and 1, in that order.
        return Coded.getInstance().getServerPK(getTwo(), getOne());
    }

    public static ServerKeyProvider getInstance() {
        // Locking on the class object means creation and the first key load happen at most once,
        // even when several threads call this at the same time.
        synchronized (ServerKeyProvider.class) {
            if (instance == null) {
                instance = new ServerKeyProvider();
            }
            return instance;
        }
    }

    private synchronized void initialize() {
        boolean iz = initialized;
        if (iz) {
            return;
        }

        initialized = true;
        mode = KEY_FLAG;
        version = KEY_LIMIT;
        serverKey = loadServerKey();
    }

    private byte[] loadServerKey() {
        return fetchServerKey();
    }

    /**
     * Appends the first half of s, rounded down, to itself. For example, "abcde" gives "abcdeab",
     * and "a" gives "a". A null argument throws NullPointerException.
     */
    public String appendHalfPrefix(String s) {
        int half = s.length() / 2;
        String result = s + s.substring(0, half);
        return result;
    }

    public int getMode() {
        return mode;
    }

    public byte[] getServerKey() {
        byte[] key = serverKey;
        if (key != null) {
            return key;
        }

        return fetchServerKey();
    }

    public int getVersion() {
        return version;
    }

    private int getTwo() {
        return KEY_LIMIT;
    }

    private int getOne() {
        return KEY_FLAG;
    }

    /**
     * These are compile-time constants, which is why the field initializers declared above them
     * can already use them.
     */
    public static final int KEY_FLAG = 1;
    private static final int KEY_LIMIT = 2;
}
