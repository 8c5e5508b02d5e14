/*
 * Builds client key material for an exchange and derives AES keys from stored seeds. generateKey
 * fills a 24-byte seed and a hash buffer through the Coded helper and keeps both Base64-encoded.
 * getKeyId shortens the hash to an 8-character id, which ApiExchangeHelper tracks.
 */
package com.talvetra.momoenc;

import com.talvetra.mmutil.Base64Utils;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.util.jni.Coded;
import com.talvetra.momoenc.crypto.ServerKeyProvider;

public class ApiKeyGenerator {
    private String keySecret;
    private String keyHash = null;
    private int version;

    private final int keyLength = 24;

    /**
     * Decoding then re-encoding normalizes the Base64 seed before ServerKeyProvider adds its
     * prefix; an empty decode or any exception yields "".
     */
    public String deriveAesKey(String cookieString) {
        byte[] sourceBytes;
        try {
            sourceBytes = Base64Utils.decode(cookieString.getBytes());
            if (sourceBytes == null || sourceBytes.length <= 0) {
                return "";
            }

            String seed = Base64Utils.encode(sourceBytes);
            String aesKey = ServerKeyProvider.getInstance().appendHalfPrefix(seed);

            Log4Android.getInstance().log("@@@@@@@@@@@@ APIKeyGenerator getAesKey");
            return aesKey;

        }catch (Exception e){
        }
        return "";
    }


    public String getKeyId() {
        // Before generateKey sets keyHash the id is "", and ApiExchangeHelper still adds that
        // value to its in-flight set.
        if (StringUtils.isEmpty(keyHash)) {
            return "";
        }
        return StringUtils.hash(keyHash).substring(0, 8);
    }

    public String getKeyHash() {
        return keyHash;
    }

    public int getVersion() {
        return version;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public ApiKeyGenerator() {
    }

    public void generateKey() {
        version = ServerKeyProvider.getInstance().getVersion();

        byte[] seedBytes = new byte[keyLength];
        // The hash buffer length is asked of Coded rather than fixed here.
        byte[] hashBytes = new byte[Coded.getInstance().computeOutputLength(0, 6)];

        byte[] serverKey = ServerKeyProvider.getInstance().getServerKey();
        Coded.getInstance().clientSecretGen(seedBytes, serverKey, serverKey.length, hashBytes);

        try {
            keySecret = Base64Utils.encode(seedBytes);
            // If encoding fails, keySecret and keyHash keep their earlier values, which are null
            // on a fresh instance.
            keyHash = Base64Utils.encode(hashBytes);
        } catch (Exception e) {
            Log4Android.getInstance().printStackTrace(e);
        }
    }

}
