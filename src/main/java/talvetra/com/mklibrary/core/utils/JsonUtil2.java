package talvetra.com.mklibrary.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and reply helpers of the bridge. A sealed reply is AES-128 (ECB, PKCS5) of the text under a
 * one-time key, Base64 without wrapping; attachKey puts the key in front, separated by '|'.
 */
public final class JsonUtil2 {
    private static final String KIT_DOMAIN = "talvetra.com";
    private static final SecureRandom RANDOM = new SecureRandom();

    private JsonUtil2() {
    }

    public static JSONObject buildJson(String[] keys, Object[] values) {
        JSONObject json = new JSONObject();
        if (keys == null || values == null) {
            return json;
        }
        for (int i = 0; i < keys.length && i < values.length; i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (JSONException ignore) {
            }
        }
        return json;
    }

    /**
     * A 16-character key drawn for one reply; the text only adds to the randomness.
     */
    public static String createKey(String text) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(salt);
            if (text != null) {
                md.update(text.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, 16);
        } catch (Exception e) {
            return Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE).substring(0, 16);
        }
    }

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] out = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String attachKey(String data, String key) {
        return key + "|" + data;
    }

    /**
     * Whether host is the kit's own domain or one of its subdomains.
     */
    public static boolean isMomoHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase();
        return h.equals(KIT_DOMAIN) || h.endsWith("." + KIT_DOMAIN);
    }
}
