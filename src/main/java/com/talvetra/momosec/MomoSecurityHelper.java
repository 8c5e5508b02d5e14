package com.talvetra.momosec;

import android.content.Context;

import com.talvetra.momosec.jni.Native;

/**
 * Request encryption with the device id of {@link CryptoManager}: init makes the id, encryptKey
 * seals it for the server, encrypt encrypts the parameters with the sealed key.
 */
public class MomoSecurityHelper {

    private static final MomoSecurityHelper INSTANCE = new MomoSecurityHelper();

    public static MomoSecurityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a new device id; null when it could not be stored or when the native cipher library
     * is not on this device (the caller then sends its parameters plain).
     */
    public String init(Context context) {
        try {
            Native.getInstance();
        } catch (LinkageError e) {
            return null;
        }
        CryptoManager manager = CryptoManager.getInstance();
        return manager.initUuid(context) ? manager.getUuid(context) : null;
    }

    public String encryptKey(Context context, String key) {
        return CryptoManager.getInstance().encryptWithUuid(context, key);
    }

    public String encrypt(Context context, String encryptedKey, String plaintext) {
        return CryptoManager.getInstance().encrypt(context, encryptedKey, plaintext);
    }
}
