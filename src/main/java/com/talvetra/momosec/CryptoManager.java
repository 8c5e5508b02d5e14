/*
 * Keeps a per-install 32-character identifier in the private "config" preferences file and pairs
 * it with a native library for string encryption and decryption. createUUID builds the identifier,
 * caches it in the static uuid field and commits it under the "uuid" key. Later reads go through
 * getUUID, which falls back to loadUUID on the preferences. encrypt takes its key from the caller,
 * while decrypt keys on the stored identifier. Both size their output with Native.getBufferSize,
 * call the native routine, and trim the result to the length it returns. decrypt and
 * encryptWithUuid return null until initUuid or regenerateAndEncrypt has stored an identifier.
 */
package com.talvetra.momosec;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetra.momosec.jni.Native;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public class CryptoManager {
    /**
     * Cached identifier shared by every caller. Only createUUID sets it, so in a fresh process it
     * stays null and getUUID reads the stored copy instead.
     */
    private static String             uuid;
    private static CryptoManager instance;

    private CryptoManager() {}

    /**
     * Locks on the Native class rather than this class, so creating this singleton and creating
     * the Native one are serialized against each other.
     */
    public static CryptoManager getInstance() {
        synchronized (Native.class) {
            if (instance == null) {
                instance = new CryptoManager();
            }
            return instance;
        }
    }

    /**
     * Returns the cached identifier when set. Otherwise it reads preferences on each call, because
     * loadUUID's result is not written back into the field.
     */
    private String getUUID(Context context) {
        if (uuid != null) {
            return uuid;
        } else {
            return loadUUID(context);
        }
    }

    /**
     * Returns null when the "uuid" key is missing (the "error" default), when the stored value is
     * not exactly 32 characters, or when reading the preferences throws.
     */
    private String loadUUID(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = preferences.getString("uuid", "error");
            if (id.equals("error")) {
                return null;
            } else {
                if (id.length() == 32) {
                    return id;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void createUUID(Context context) {
        try {
            StringBuffer str = new StringBuffer();
            String uuid;
            // Starts from the encoded bytes of a random UUID string. Its length depends on
            // ByteCodec, so the loop below appends 32-character random strings until at least 32
            // characters exist.
            str.append(ByteCodec.encode(java.util.UUID.randomUUID().toString().getBytes()));
            for (; str.length() < 32; ) {
                String s = randomString(32);
                str.append(s);
            }
            // Cuts the buffer to exactly the 32 characters loadUUID requires; for example, a
            // 48-character buffer keeps its first 32.
            uuid = str.substring(0, 32);
            setUUID(uuid);
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously, so initUuid and the encrypt-with-identifier methods can
            // reread the key right after this returns.
            editor.commit();
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /**
     * Draws each of the length characters uniformly from the 62 letters and digits in str, using a
     * new SecureRandom per call.
     */
    private static String randomString(int length) {
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    private void setUUID(String id) {
        uuid = id;
    }

    /**
     * Generates a new identifier on every call, replacing any stored one, then reports whether a
     * "uuid" key is present afterwards.
     */
    public boolean initUuid(Context context) {
        boolean ret = false;
        try {
            createUUID(context);
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = preferences.getString("uuid", "error");
            if (!id.equals("error")) {
                ret = true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return ret;
    }

    /**
     * Encrypts with the caller's key, not the stored identifier, and returns the ciphertext as
     * ByteCodec text. A null plaintext, a negative native result or any exception gives null. Both
     * strings become bytes in the platform default charset.
     */
    public String encrypt(Context context, String en_key, String plaintext) {

        Native nativeLib = Native.getInstance();
        if (plaintext == null) {
            return null;
        }
        try {
            byte[] plainBuffer = plaintext.getBytes();
            byte[] keyBuffer   = en_key.getBytes();
            byte[] cryptoBuffer;
            // Allocates the capacity the native side reports for this input length in encrypt
            // mode. encryptBytes then returns how many bytes it actually wrote, and only those
            // bytes are copied out.
            cryptoBuffer = new byte[nativeLib.getBufferSize(plainBuffer.length, Native.MODE_ENCRYPT)];
            int size;
            size = nativeLib.encryptBytes(context, plainBuffer, plainBuffer.length, keyBuffer, keyBuffer.length, cryptoBuffer);
            if (size < 0) {
                return null;
            }
            byte[] crypBuf = new byte[size];
            for (int i = 0; i < size; i++) {
                crypBuf[i] = cryptoBuffer[i];
            }
            return ByteCodec.encode(crypBuf);
        } catch (Exception e) {

            DebugLog.logException(e);
        }

        return null;
    }

    /**
     * Expects ByteCodec text of ciphertext made with the stored identifier as key. It decodes the
     * text, decrypts it natively, and reads the result as UTF-8.
     */
    public String decrypt(Context context, String cryptoBuffer) {

        Native nativeLib = Native.getInstance();
        if (cryptoBuffer == null) {
            return null;
        }
        try {
            byte[] cryptoBuffer2 = ByteCodec.decode(cryptoBuffer.getBytes());
            // If no identifier is stored, getUUID returns null and the call throws. The catch
            // below then makes this method return null.
            byte[] keyBuffer = getUUID(context).getBytes();
            if (keyBuffer == null) {
                keyBuffer = getUUID(context).getBytes();
            }
            if (keyBuffer == null) {
                return null;
            }
            // Sizes the buffer through the native query in decrypt mode. If the native call then
            // returns 5, only plainBuffer[0] through plainBuffer[4] are kept.
            byte[] plainBuffer = new byte[Native.getInstance().getBufferSize(cryptoBuffer2.length, Native.MODE_DECRYPT)];
            int size = nativeLib.decryptBytes(context, cryptoBuffer2, cryptoBuffer2.length, keyBuffer, keyBuffer.length, plainBuffer);
            if (size < 0) {
                return null;
            }
            byte[] plainBuf = new byte[size];
            for (int i = 0; i < size; i++) {
                plainBuf[i] = plainBuffer[i];
            }
            return new String(plainBuf, "UTF-8");
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;

    }


    public String getUuid(Context context) {
        return  getUUID(context);
    }


    /**
     * Passes the name straight to the native routine, with no preference state involved.
     */
    public String encodeString(Context context, String name) {
        Native nativeLib = Native.getInstance();
        return nativeLib.en45Qw12Rt(context, name);
    }

    /**
     * Reads the identifier from preferences directly, bypassing the cache, and hands it to
     * rsaEncrypt as the key. Returns null when none is stored or on an exception.
     */
    public String encryptWithUuid(Context context, String plaintext) {
        Native nativeLib = Native.getInstance();
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = preferences.getString("uuid", "error");
            if (id.equals("error")) {
                return null;
            } else {
                return nativeLib.rsaEncrypt(context, plaintext, id);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }

    /**
     * Returns true whenever the "uuid" key exists, whatever its length, so it can be true while
     * getUuid returns null for a value that is not 32 characters. An exception also yields true.
     */
    public boolean hasUuid(Context context) {
        boolean ret = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = preferences.getString("uuid", "error");
            if (!id.equals("error")) {
                ret = true;
            }
            return ret;
        } catch (Exception e) {
            DebugLog.logException(e);
            return true;
        }
    }

    /**
     * Works like encryptWithUuid but first replaces the stored identifier with a fresh one, so
     * each call encrypts under a new key.
     */
    public String regenerateAndEncrypt(Context context, String plaintext) {
        createUUID(context);
        Native nativeLib = Native.getInstance();
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            String id = preferences.getString("uuid", "error");
            if (id.equals("error")) {
                return null;
            } else {
                return nativeLib.rsaEncrypt(context, plaintext, id);
            }

        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
    }
}
