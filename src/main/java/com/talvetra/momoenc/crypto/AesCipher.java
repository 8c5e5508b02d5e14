/*
 * Wraps one shared AES/CBC cipher whose IV comes from native code. Keys are turned into bytes by
 * EncUtils.toKeyBytes, and the string methods use Base64 at their boundaries; there are also hex
 * conversion helpers. Each method reinitializes the same Cipher with its own mode and key before
 * use, so no mode or key carries over from an earlier call. Failures come back as null, except
 * that decryptString throws on null or empty input.
 */
package com.talvetra.momoenc.crypto;

import com.talvetra.mmutil.Base64Utils;
import com.talvetra.momo.util.jni.Codec;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS7Padding cipher singleton.
 */
public class AesCipher {

    private static AesCipher instance;

    private Cipher cipher;
    private IvParameterSpec iv;

    private AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        iv = new IvParameterSpec(Codec.hfdwefher().getBytes());
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    /**
     * Emits two lowercase hex digits per byte and pads values below 16 with a zero. For example,
     * bytes {0x0A, 0xFF} give "0aff", and an empty array gives "".
     */
    public static String toHexString(byte[] arr) {
        if (arr == null)
            return null;

        int len = arr.length;
        String result = "";
        for (int i = 0; i < len; i++) {
            if ((arr[i] & 0xff) < 16) {
                result += "0" + Integer.toHexString(arr[i] & 0xff);
            } else {
                result += Integer.toHexString(arr[i] & 0xff);
            }
        }
        return result;
    }

    /**
     * Creation is lazy and takes no lock. The first call builds the IV and looks up the
     * transformation, so it can throw the JCE exceptions declared here.
     */
    public static AesCipher getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * Reads pairs of hex digits. An odd-length input drops its last digit, so "0aF" gives {0x0A}.
     * A string shorter than 2 gives null, and non-hex characters throw NumberFormatException.
     */
    public static byte[] fromHexString(String s) {
        if (s == null)
            return null;

        if (s.length() < 2) {
            return null;
        }

        int n = s.length() / 2;
        byte[] buf = new byte[n];
        for (int i = 0; i < n; i++) {
            int p = i * 2;
            buf[i] = (byte) Integer.parseInt(s.substring(p, p + 2), 16);
        }
        return buf;
    }

    /**
     * Decrypt Base64-encoded string using the given AES key.
     */
    public String decryptString(String encoded, String key) throws Exception {
        if (encoded == null || encoded.length() == 0) {
            throw new Exception("Empty string");
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(EncUtils.toKeyBytes(key), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // The input is Base64 text. The decrypted bytes become a String using the platform
            // default charset.
            byte[] result = cipher.doFinal(Base64Utils.decode(encoded.getBytes()));
            String s = new String(result);
            return s;
        } catch (Exception e) {
        }

        // This is reached when decoding or decryption failed, for example with a wrong key or bad
        // padding, because the catch above swallows the exception.
        return null;
    }

    /**
     * Decrypt Base64-encoded bytes, returning raw bytes.
     */
    public byte[] decryptBytes(byte[] data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(EncUtils.toKeyBytes(key), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // The input bytes are Base64 text themselves and are decoded first, while the output
            // is raw plaintext.
            byte[] result = cipher.doFinal(Base64Utils.decode(data));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypt string using the given AES key, returning Base64-encoded result.
     */
    public String encryptString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(EncUtils.toKeyBytes(key), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] result = cipher.doFinal(data.getBytes());
            return Base64Utils.encode(result);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypt bytes using the given AES key.
     */
    public byte[] encryptBytes(byte[] data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(EncUtils.toKeyBytes(key), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // Unlike encryptString, the ciphertext is returned raw, without Base64. To round-trip
            // through decryptBytes, the caller must Base64-encode it first.
            byte[] result = cipher.doFinal(data);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
