/*
 * Gives Java access to native routines from the "mcoded" library, loaded when the class
 * initializes. Byte-level encryption runs in two steps. getBufferSize gives the output capacity
 * for MODE_ENCRYPT or MODE_DECRYPT. encryptBytes or decryptBytes then fill that buffer and return
 * the count written, which callers treat as failure when negative. The string-level calls return
 * their native results unchanged.
 */
package com.talvetra.momosec.jni;

import android.content.Context;

public class Native {
    public static final int MODE_ENCRYPT = 0x01;
    public static final int MODE_DECRYPT = 0x02;
    private static Native     instance;

    private Native() {}

    /**
     * Lazily creates the single instance under the class lock, the same lock
     * CryptoManager.getInstance takes.
     */
    public static Native getInstance() {
        synchronized (Native.class) {
            if (instance == null) {
                instance = new Native();
            }
            return instance;
        }
    }

    public int encryptBytes(Context context, byte[] plainBuf, int inSize, byte[] keyBuf, int keySize, byte[] cryBuf) {
        int encLen = a49kdEba83(context, plainBuf, inSize, keyBuf, keySize, cryBuf);
        return encLen;
    }

    /**
     * Returns -1 for any null buffer before reaching native code; the length arguments pass
     * through without being checked against the arrays.
     */
    public int decryptBytes(Context context, byte[] ciphertext, int ctLen, byte[] keyBuffer, int keyBufferLen, byte[] plaintext) {
        if (ciphertext == null || keyBuffer == null || plaintext == null) {
            return -1;
        }
        return a9ehcDdu3j(context, ciphertext, ctLen, keyBuffer, keyBufferLen, plaintext);
    }

    /**
     * mode is expected to be MODE_ENCRYPT or MODE_DECRYPT, as CryptoManager passes them.
     */
    public int getBufferSize(int length, int mode) {
        return csjh7OhLe85(length, mode);
    }

    public String rsaEncrypt(Context context, String plainTxt, String key) {
        return rsa_crypto(context,plainTxt,key);
    }

    public String rsaDecrypt(String cryptTxt) {
        return rsa_decrypto(cryptTxt);
    }

    public native int a49kdEba83(Context context, byte[] plainBuf, int inSize, byte[] keyBuf, int keySize, byte[] cryBuf);

    public native int a9ehcDdu3j(Context context, byte[] ciphertext, int ctLen, byte[] keyBuffer, int keyBufferLen, byte[] plaintext);

    public native int csjh7OhLe85(int length, int mode);

    public native String en45Qw12Rt(Context context, String name);

    public native String rsa_crypto(Context context, String plainTxt, String key);

    public native  String rsa_decrypto(String cryptTxt);

    static {
        // Runs once on first use of the class. If the library cannot be loaded the class fails to
        // initialize, and none of its methods can be called.
        System.loadLibrary("mcoded");
    }
}
