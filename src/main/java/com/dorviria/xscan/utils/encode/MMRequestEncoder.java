package com.dorviria.xscan.utils.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes one request: the JSON is gzipped and AES-encrypted with a key made for this encoder;
 * the key goes along Base64-encoded.
 */
public class MMRequestEncoder {
    private final byte[] aesKey = new byte[16];

    public MMRequestEncoder() {
        new SecureRandom().nextBytes(aesKey);
    }

    public String getAesKeyEncoded() {
        return Base64.encodeToString(aesKey, Base64.NO_WRAP);
    }

    /** IV followed by the cipher text, Base64-encoded; null when encoding fails. */
    public String getZippedJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(zipped.toByteArray());
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
