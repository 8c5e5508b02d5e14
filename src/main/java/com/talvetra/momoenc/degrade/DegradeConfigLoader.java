/*
 * Builds a request from the key generator's hash, id and version, fetches the remote index through
 * the configured provider, and applies verified degrade entries as tokens in ApiKeyHolder. Key
 * info is stored twice: a partial record before the request, then a full record with seed, derived
 * AES key and mode afterwards. Any failure in decoding, fetching or JSON parsing propagates as an
 * exception, and in that case the full record is never saved.
 */
package com.talvetra.momoenc.degrade;

import android.text.TextUtils;

import com.talvetra.mmutil.Base64Utils;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.util.jni.Coded;
import com.talvetra.momoenc.ApiKeyGenerator;
import com.talvetra.momoenc.ApiKeyHolder;
import com.talvetra.momoenc.MomoEnc;
import com.talvetra.momoenc.EncKeys;
import com.talvetra.momoenc.config.ConfigKeys;
import com.talvetra.momoenc.crypto.ServerKeyProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the degrade configuration and applies it when its signature verifies.
 */
public class DegradeConfigLoader {

    public static void loadDegradeConfig(ApiKeyGenerator keyAlgo, String accountId, int appId, String userAgent) throws Exception {
        Map<String, String> params = new HashMap<>();
        String base64Key = keyAlgo.getKeyHash();

        // Save key info
        ApiKeyHolder.ApiKeyInfo meta = new ApiKeyHolder.ApiKeyInfo();
        meta.localPublicKey = keyAlgo.getKeyHash();
        meta.localPublicKeyHash = keyAlgo.getKeyId();
        meta.publicKeyVersion = keyAlgo.getVersion();
        // This is saved before the network call, so the hash, id and version are recorded even if
        // the fetch below throws.
        ApiKeyHolder.getInstance().storeKeyInfo(meta, false);

        if (!StringUtils.isEmpty(base64Key)) {
            byte[] apiKey = Base64Utils.decode(base64Key.getBytes());
            // getBaseUrl must not be null here, or getBytes throws NullPointerException and the
            // whole load fails.
            byte[] baseUrl = MomoEnc.getProvider().getBaseUrl().getBytes();

            // AES-encode the decoded key, keyed by the provider's base URL bytes
            byte[] encBuf = new byte[Coded.getInstance().computeOutputLength(apiKey.length, 1)];
            // The buffer is sized by computeOutputLength, then trimmed to the length aesEncode
            // reports, so only the bytes actually written are Base64-encoded into ck.
            int encLen = Coded.getInstance().aesEncode(apiKey, apiKey.length, baseUrl, baseUrl.length, encBuf);
            byte[] encrypted = new byte[encLen];
            System.arraycopy(encBuf, 0, encrypted, 0, encLen);

            // Store in params: ck=base64(encrypted key)
            params.put(ConfigKeys.CK_KEY, Base64Utils.encode(encrypted));
        }

        // Store key version
        params.put(ConfigKeys.CODE_VERSION_KEY, meta.publicKeyVersion + "");

        // Store key ID header
        String keyKv = keyAlgo.getKeyId();
        if (!StringUtils.isEmpty(keyKv)) {
            params.put(ConfigKeys.KV_HEADER, keyKv);
        }

        Map<String, String> extraHeaders = null;
        // Account headers are built only for a non-empty accountId. Otherwise the provider
        // receives null headers.
        if (!TextUtils.isEmpty(accountId)) {
            extraHeaders = new HashMap<>();
            extraHeaders.put(EncKeys.ACCOUNT_ID, accountId);
            extraHeaders.put("x_source", "platform");
        }

        // type carries the app id as text, and url carries the userAgent argument.
        params.put("type", String.valueOf(appId));
        params.put("url", userAgent);

        String jsonStr = MomoEnc.getProvider().fetchKosiIndex(params, extraHeaders);
        // A null response, which is what the provider returns on a non-200 status, makes this
        // constructor throw. A missing data object makes getJSONObject throw as well.
        JSONObject root = new JSONObject(jsonStr);
        JSONObject data = root.getJSONObject("data");
        // degrade is optional. Without it, or with an empty plain_config, no tokens change, but
        // the full key info is still saved.
        JSONObject degrade = data.optJSONObject("degrade");

        if (degrade != null) {
            String plainConfig = degrade.optString("plain_config");
            if (!TextUtils.isEmpty(plainConfig)) {
                // plain_config is parsed before verification, so malformed JSON throws even when
                // the signature would not have verified.
                JSONObject configObj = new JSONObject(plainConfig);
                String signToken = degrade.optString("config_key");
                // optInt gives 0 when config_kv is absent or not numeric.
                int signKey = degrade.optInt("config_kv");

                // Apply the entries only if the signature verifies
                if (Coded.getInstance().verifySignToken(plainConfig, signToken, signKey)) {
                    Iterator<String> keys = configObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // optString turns non-string values into text, so 3 becomes "3". Pairs
                        // with an empty key or an empty value are skipped.
                        String value = configObj.optString(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            ApiKeyHolder.getInstance().putToken(key, value);
                        }
                    }
                }
            }
        }

        // Update and save key info
        ApiKeyHolder.ApiKeyInfo info = new ApiKeyHolder.ApiKeyInfo();
        info.publicKeyVersion = keyAlgo.getVersion();
        info.localPublicKeyHash = keyAlgo.getKeyId();
        info.localPublicKey = keyAlgo.getKeyHash();
        info.seed = keyAlgo.getKeySecret();
        // The AES key is derived from the same seed stored in info, so the two are saved together.
        info.aesKey = keyAlgo.deriveAesKey(info.seed);
        // luaVersion takes the provider's mode, which is always KEY_FLAG, that is 1.
        info.luaVersion = ServerKeyProvider.getInstance().getMode();
        info.hashChecked = true;

        ApiKeyHolder.getInstance().saveKeyInfo(info);
    }
}
