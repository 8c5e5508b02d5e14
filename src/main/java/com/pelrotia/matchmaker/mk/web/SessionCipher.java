package com.pelrotia.matchmaker.mk.web;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the saved web sessions: AES/CBC with a key made from the given password, the random
 * iv stored in front of the data.
 */
class SessionCipher {

    private static final int IV_LENGTH = 16;

    static byte[] encrypt(String text, String password) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    static String decrypt(byte[] data, String password) throws Exception {
        if (data == null || data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("no session data");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
