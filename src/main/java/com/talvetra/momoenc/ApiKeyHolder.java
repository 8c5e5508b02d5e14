/*
 * Keeps the client's key state in a process-wide singleton: ApiKeyInfo records keyed by an
 * 8-character hash of the local public key, with one marked current. A saved record is written to
 * an AES-encrypted JSON file, .ck_os, in the app files directory, and the constructor reloads it.
 * Tokens go through an in-memory cache backed by a PrefsStore. A shared static request id is also
 * generated and held here.
 */
package com.talvetra.momoenc;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.Base64Utils;
import com.talvetra.mmutil.StreamUtil;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.util.jni.Codec;
import com.talvetra.momoenc.crypto.AesCipher;
import com.talvetra.momoenc.crypto.PrefsStore;
import com.talvetra.momoenc.crypto.ServerKeyProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApiKeyHolder {

    private String currentHash;
    private String publicKey;
    private String sessionKey;
    private String privateKey;

    private Map<String, ApiKeyInfo> keyInfos;
    private Map<String, String> tokenCache;
    private PrefsStore keyStorage;

    private static String requestId ;
    private static ApiKeyHolder instance;

    /**
     * Only localPublicKeyHash, localPublicKey, seed, publicKeyVersion and hashChecked reach disk;
     * on load aesKey is re-derived from seed and luaVersion is read from ServerKeyProvider.
     */
    public static class ApiKeyInfo {
        public String localPublicKeyHash;
        public String aesKey;
        public String localPublicKey;
        public int luaVersion = 1;
        public String seed;
        public int publicKeyVersion = 1;
        public boolean hashChecked = false;



        @Override
        public String toString() {
            return "[APIKeyInfo localPublicKey:" + localPublicKey + " localPublicKeyHash:" + localPublicKeyHash + " aesKey:" + aesKey + " luaVersion:" + luaVersion + "  spk:" + publicKeyVersion + "]";
        }
    }

    /**
     * The file key is the hash part, the Codec AES key part, then the hash part again;
     * persistKeyInfo and loadFromDisk must build the same key or the file cannot be decrypted.
     */
    private String buildFileKey(){
        return getHashPart() + getAesKeyPart()+ getHashPart();
    }

    private String getHashPart(){
        String input = Codec.hfdwefher();
        // Input of six characters or fewer yields "_" and avoids a substring error; otherwise
        // characters 2 to 5 are taken.
        if(TextUtils.isEmpty(input) || input.length() <= 6){
            return "_";
        }
        return input.substring(2,6);
    }

    private String getAesKeyPart(){
        return Codec.getAESKey("gpuj");
    }

    public static synchronized ApiKeyHolder getInstance() {
        if (instance == null) {
            instance = new ApiKeyHolder();
        }
        return instance;
    }

    private ApiKeyHolder() {
        keyInfos = new HashMap<>();
        tokenCache = new ConcurrentHashMap<>();
        currentHash = null;
        // MomoEnc.context must be set before the first getInstance call, since both the prefs
        // store and the file path use it.
        keyStorage = PrefsStore.create(MomoEnc.context, "api_key_holder_6.5.1");
        ApiKeyInfo keyInfo = loadFromDisk();
        MDLog.d("momoenc", "@@@@@@@@@@ APIKeyholder getlocalresult :" + (keyInfo != null ? keyInfo.localPublicKeyHash : null));
        if (keyInfo != null) {
            String localPublicKeyHash = keyInfo.localPublicKeyHash;
            keyInfos.put(localPublicKeyHash, keyInfo);
            currentHash = localPublicKeyHash;
        }

    }

    private String computeHash(String input) {
        if (StringUtils.isEmpty(input)) {
            return "";
        }
        return StringUtils.hash(input).substring(0, 8);
    }


    /**
     * Drops the singleton so the next getInstance builds a new one; the .ck_os file stays in
     * place, so that instance reloads the saved key.
     */
    public void reset() {
        keyInfos.clear();
        keyStorage.clear();
        instance = null;
    }


    public void release() {
        // no-op
    }

    /**
     * Millis mod 1,000,000 gives 0 to 999,999, values below 100,000 are raised by 100,000 to keep
     * six digits, and a random 1000 to 9999 is appended. Example: remainder 34512 becomes 134512,
     * and with 4821 the id is "1345124821".
     */
    public String generateRequestId() {
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime % 1000000;
        if (currentTime < 100000) {
            currentTime += 100000;
        }

        int s = (int) (Math.random()*9000)+1000;

        requestId = "" + currentTime + s;
        return requestId;
    }

    public String getOrCreateRequestId() {
        // requestId is static, so every instance shares it and it outlives reset.
        if (StringUtils.isEmpty(requestId)) {
            requestId = generateRequestId();
        }
        return requestId;
    }

    public ApiKeyInfo getCurrentKeyInfo() {
        if (StringUtils.isEmpty(currentHash)) {
            return null;
        }
        return keyInfos.get(currentHash);
    }

    public ApiKeyInfo getKeyInfo(String publicKeyHash) {
        return keyInfos.get(publicKeyHash);
    }

    public void saveKeyInfo(ApiKeyInfo keyInfo) {
        storeKeyInfo(keyInfo, true);
    }

    public ApiKeyInfo loadFromDisk() {
        try {
            File store = new File(MomoEnc.context.getFilesDir(),".ck_os");
            if (store.exists()) {

                String simpleEncrypted = StreamUtil.readString(new FileInputStream(store));
                // Reverses persistKeyInfo by decrypting with the file key, Base64-decoding, then
                // parsing JSON; any failure is logged and null returned.
                String decrypted = AesCipher.getInstance().decryptString(simpleEncrypted, buildFileKey());

                String json = new String(Base64Utils.decode(decrypted.getBytes()));
                JSONObject jsonObject = new JSONObject(json);

                ApiKeyInfo ai = new ApiKeyInfo();
                ai.localPublicKeyHash = jsonObject.getString("_h");
                ai.localPublicKey = jsonObject.getString("_p");
                ai.seed = jsonObject.getString("_s");
                ai.publicKeyVersion = jsonObject.getInt("_sv");
                ai.hashChecked = jsonObject.getBoolean("_hc");

                // A record without a hash or public key, or with hashChecked false, is discarded
                // as if no file existed.
                if(TextUtils.isEmpty(ai.localPublicKeyHash) || TextUtils.isEmpty(ai.localPublicKey) || (!ai.hashChecked)){
                    return null;
                }

                ai.aesKey = new ApiKeyGenerator().deriveAesKey(ai.seed);
                ai.luaVersion = ServerKeyProvider.getInstance().getMode();
                return ai;
            }
        } catch (Throwable tr) {
            MDLog.printErrStackTrace("momoenc",tr,null);
        }
        return null;
    }

    public void storeKeyInfo(ApiKeyInfo keyInfo, boolean persist) {
        if (keyInfo == null || StringUtils.isEmpty(keyInfo.localPublicKey)) {
            return;
        }

        // Any hash passed in is replaced by one computed from the public key, and the record
        // becomes current whether or not it is persisted.
        String newHash = computeHash(keyInfo.localPublicKey);
        keyInfo.localPublicKeyHash = newHash;

        keyInfos.put(newHash, keyInfo);
        currentHash = keyInfo.localPublicKeyHash;

        if(persist){
            persistKeyInfo(keyInfo);
        }
    }

    public void persistKeyInfo(ApiKeyInfo keyInfo) {
        if(keyInfo == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_h",keyInfo.localPublicKeyHash);
            jsonObject.put("_p",keyInfo.localPublicKey);
            jsonObject.put("_s",keyInfo.seed);
            jsonObject.put("_sv",keyInfo.publicKeyVersion);
            jsonObject.put("_hc",keyInfo.hashChecked);

            String json = Base64Utils.encode(jsonObject.toString().getBytes());

            String storeKey = AesCipher.getInstance().encryptString(json, buildFileKey());
            File store = new File(MomoEnc.context.getFilesDir(), ".ck_os");
            // Each save overwrites the whole file, so only the last persisted record survives a
            // restart.
            FileOutputStream fileOutputStream = new FileOutputStream(store);

            fileOutputStream.write(storeKey.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Throwable th) {
            MDLog.printErrStackTrace("momoenc", th, null);
        }

    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        ApiKeyHolder.requestId = requestId;
    }


    public String getSessionKey() {
        return sessionKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getToken(String tokenKey) {

        String token;
        // A key with no stored value is cached as "", so later lookups for it skip the prefs
        // store.
        if (tokenCache.containsKey(tokenKey)) {
            token = tokenCache.get(tokenKey);
        } else {
            token = keyStorage.getString(tokenKey, "");
            tokenCache.put(tokenKey, token);
        }

        MDLog.d("momoenc", "getToken %s", tokenKey);
        return token;
    }

    public void putToken(String tokenKey, String tokenValue) {
        // tokenCache is a ConcurrentHashMap, which rejects null values, so tokenValue must not be
        // null; an empty value is still cached but removed from prefs.
        tokenCache.put(tokenKey, tokenValue);

        if (!TextUtils.isEmpty(tokenValue)) {
            keyStorage.putString(tokenKey, tokenValue);
        } else {
            keyStorage.remove(tokenKey);
        }
    }


    public void removeKeyInfo(String hashkey) {
        keyInfos.remove(hashkey);
        String localHash = keyStorage.getString("l_hash", "");
        // Clears every prefs entry, tokens included, when the stored "l_hash" matches ignoring
        // case. currentHash is left unchanged, so getCurrentKeyInfo returns null if the current
        // record was removed.
        if(localHash.equalsIgnoreCase(hashkey)){
            keyStorage.clear();
        }
    }

}
