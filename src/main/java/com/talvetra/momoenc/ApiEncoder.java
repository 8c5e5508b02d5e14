/*
 * Encrypts outgoing request parameters and decrypts response bodies for one URL, using key state
 * kept in ApiKeyHolder and the native Coded cipher. The constructor first decides, from the stored
 * per-host token and the mode, whether a key exchange is needed (checkTokenState). It then copies
 * the current key fields (loadKeyState), which can start an exchange and fail construction.
 * setParams must be called before encodeRequest, which fills headers, may replace the parameters
 * with one encrypted "mzip" value plus X-SIGN, and adds key fields in modes 2 and 3. decode
 * branches on the response's X-MZIPC code. The methods share ptoken, needKeyExchange and the
 * per-host CallCounter.
 */
package com.talvetra.momoenc;

import android.net.Uri;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.ByteCodec;
import com.talvetra.mmutil.StreamUtil;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.util.jni.Coded;
import com.talvetra.momoenc.crypto.EncUtils;
import com.talvetra.momoenc.crypto.HeaderUtil;
import com.talvetra.momoenc.crypto.ServerKeyProvider;
import com.talvetra.momoenc.exception.AesDecodeFaildException;
import com.talvetra.momoenc.exception.AesEncodeFaildException;
import com.talvetra.momoenc.exception.EmptyEncKeyException;
import com.talvetra.momoenc.exception.ExchangeKeyFinishException;
import com.talvetra.momoenc.exception.RepostWithTokenException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiEncoder {
    /**
     * Sent as the X-KV header. loadKeyState replaces it with the stored localPublicKeyHash, or
     * resets it to this same default when that hash is empty.
     */
    private String kvKey = "f14dd39f";
    private int keyVersion = 1;
    private Map<String, String> requestParams;
    private Map<String, String> requestHeaders;
    private String secret = null;           //请求使用的密钥
    private boolean hasEncKey = false;      //是否具备加密能力
    /**
     * Set once from the provider's isLibraryAllowed for this URL. When false, validateToken always
     * returns false, and codes 40042/40043 are ignored unless logging is enabled.
     */
    private volatile boolean encEnabled = false;
    private String url = null;
    private String host;                    //服务器域名
    /**
     * Modes 2 and 3 require a user token (needsUserToken). Mode 1 makes validateToken return
     * false. Only mode 0 can request an exchange through the logging branch of checkTokenState.
     */
    private volatile int mode = 0;
    private byte[] rawBytes = null;
    private String ptoken;
    /**
     * Decided in checkTokenState and read by loadKeyState, decode and encodeRequest.
     */
    private volatile boolean needKeyExchange;       //是否需要与服务器交换密钥


    public ApiEncoder(String url, int mode) throws Exception {
        this.url = url;
        this.host = Uri.parse(this.url).getHost();
        this.mode = mode;
        encEnabled = MomoEnc.getProvider().isLibraryAllowed(this.url);
        // Order matters: host must already be parsed because checkTokenState looks up the token by
        // host, and loadKeyState reads the needKeyExchange flag that checkTokenState sets.
        checkTokenState();
        loadKeyState();
    }

    /**
     * 生成新的本地密钥并保存
     */
    public static void syncKey() {
        // Does nothing when encryption is off. Pending exchanges and the holder are cleared before
        // generation, and saveKeyInfo then stores only the newly generated values.
        if (MomoEnc.isEnabled()) {
            ApiKeyGenerator generator = new ApiKeyGenerator();
            ApiExchangeHelper.clearInFlightKeys();
            ApiKeyHolder.getInstance().reset();
            generator.generateKey();

            ApiKeyHolder.ApiKeyInfo keyInfo = new ApiKeyHolder.ApiKeyInfo();
            keyInfo.localPublicKeyHash = generator.getKeyId();
            keyInfo.localPublicKey = generator.getKeyHash();
            keyInfo.seed = generator.getKeySecret();
            keyInfo.aesKey = generator.deriveAesKey(keyInfo.seed);
            keyInfo.luaVersion = ServerKeyProvider.getInstance().getMode();
            keyInfo.publicKeyVersion = generator.getVersion();
            keyInfo.hashChecked = true;

            ApiKeyHolder.getInstance().getOrCreateRequestId();
            ApiKeyHolder.getInstance().saveKeyInfo(keyInfo);

            try {
                if (!TextUtils.isEmpty(keyInfo.localPublicKey)) {
                    // The stored public key is decoded from ByteCodec text and AES-encoded with
                    // the provider's base URL bytes as the key. The result is re-encoded into the
                    // holder's public key, and the key version becomes its session key.
                    // encodeRequest later sends these as "ck" and "code_version" in modes 2 and 3.
                    byte[] bytes = ByteCodec.decode(keyInfo.localPublicKey.getBytes());
                    byte[] secretBytes = MomoEnc.getProvider().getBaseUrl().getBytes();
                    // Flag 1 sizes the buffer for encoding, and it can be larger than the result.
                    // Only the first len bytes returned by aesEncode are copied out.
                    byte[] out = new byte[Coded.getInstance().computeOutputLength(bytes.length, 1)];
                    int len = Coded.getInstance().aesEncode(bytes, bytes.length, secretBytes, secretBytes.length, out);
                    byte[] ckBytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        ckBytes[i] = out[i];
                    }
                    ApiKeyHolder.getInstance().setPublicKey(ByteCodec.encodeToString(ckBytes));
                    ApiKeyHolder.getInstance().setSessionKey(keyInfo.publicKeyVersion + "");
                }
            } catch (Exception e) {
                // The failure is only logged. The key info is already saved, so syncKey still
                // completes, but this call sets no public or session key.
                Log4Android.getInstance().error(e);
            }

            String keySecret = generator.getKeyId();
            if (!StringUtils.isEmpty(keySecret)) {
                ApiKeyHolder.getInstance().setPrivateKey(keySecret);
            }
        }
    }

    /**
     * 填充请求头
     */
    private void fillHeaders() {
        requestHeaders.put("X-KV", kvKey);
        requestHeaders.put("X-LV", keyVersion + "");
        // A stored token is sent as it is and resets the host's call counter, so the built-token
        // path below is skipped.
        if (!TextUtils.isEmpty(ptoken)) {
            requestHeaders.put("X-PTOKEN", ptoken);
            CallCounter.reset(host);
            return;
        }
        // Without a stored token, a token is built only after too many exchange failures or when
        // this host's call count is over its limit. Either way the counter is then reset.
        boolean needToken = ApiExchangeHelper.isTooManyFailures() || CallCounter.isLimitExceeded(host);
        if (needToken) {
            String token = buildPToken();
            requestHeaders.put("X-PTOKEN", token);
            CallCounter.reset(host);
        }
    }

    /**
     * The credential is the user id, or the stored request id when that is empty. The token is the
     * first 8 characters of the digest of credential + appId + "back", followed by the cert path.
     * If both ids are empty, the token is "". validateToken checks the same 8-character prefix.
     */
    private String buildPToken() {
        String credential = MomoEnc.getProvider().getUserId();
        if (StringUtils.isEmpty(credential)) {
            credential = ApiKeyHolder.getInstance().getRequestId();
        }
        String authKey = "";
        if (!TextUtils.isEmpty(credential)) {
            authKey = credential + MomoEnc.getProvider().getAppId() + "back";
        }

        String token = "";
        if (!TextUtils.isEmpty(authKey)) {
            token = EncUtils.digest(authKey).substring(0, 8) + MomoEnc.getProvider().getCertPath();
        }
        return token;
    }

    /**
     * 对请求参数进行签名
     */
    private String signRequest(byte[] result, Map<String, String> reqHeader, String key) {
        // Returns "" for an empty key or one shorter than 8 bytes, so X-SIGN is then sent empty.
        if (StringUtils.isEmpty(key)) {
            return "";
        }

        byte[] secretBytes = key.getBytes();
        if (secretBytes.length < 8) {
            return "";
        }

        byte[] prefix;
        // The signed content is prefixed with the provider name only when HeaderUtil says a user
        // agent should be set. Otherwise the prefix is empty.
        if (HeaderUtil.shouldSetUserAgent(reqHeader)) {
            prefix = MomoEnc.getProvider().getName().getBytes(Charset.forName("UTF-8"));
        } else {
            prefix = "".getBytes(Charset.forName("UTF-8"));
        }

        if (result != null) {
            try {
                // The prefix and result are concatenated. For example, a 3-byte prefix and a
                // 5-byte result give 8 bytes, with the result at offsets 3 to 7.
                byte[] content = new byte[result.length + prefix.length];
                for (int i = 0; i < prefix.length; i++) {
                    content[i] = prefix[i];
                }
                for (int i = 0; i < result.length; i++) {
                    content[prefix.length + i] = result[i];
                }

                return Coded.getInstance().sign(content, secretBytes);
            } catch (Exception e1) {
                return "";
            }
        }

        // With no encrypted body, only a non-empty prefix is signed. Otherwise the signature is
        // "".
        if (prefix.length > 0) {
            return Coded.getInstance().sign(prefix, secretBytes);
        }
        return "";
    }

    private String getKvKey() {
        return kvKey;
    }

    /**
     * gunzip解密后数据
     */
    private static String gunzipToString(byte[] data) {
        ByteArrayInputStream bais = null;
        GZIPInputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String result = null;
        try {
            bais = new ByteArrayInputStream(data);
            in = new GZIPInputStream(bais);

            isr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String str = null;
            // readLine drops line breaks, so a multi-line body comes back joined without newlines.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            result = sb.toString();
        } catch (Exception e) {
            // Any gzip or decoding error is logged, and the method returns null.
            MDLog.printErrStackTrace(MomoEnc.TAG, e);
        } finally {
            StreamUtil.closeQuietly(br);
            StreamUtil.closeQuietly(isr);
            StreamUtil.closeQuietly(in);
            StreamUtil.closeQuietly(bais);
        }

        return result;
    }


    /**
     * 获取加解密密钥
     */
    private void loadKeyState() throws Exception {
        // When an exchange is needed, this first waits for any exchange already running for this
        // URL, so the key info read next reflects its result.
        if (needKeyExchange) {
            //等待密钥交换完毕
            ApiExchangeHelper.checkWaitForExchange(url);
        }
        //获取请求密钥信息
        ApiKeyHolder.ApiKeyInfo keyInfo = ApiKeyHolder.getInstance().getCurrentKeyInfo();
        if (keyInfo != null) {
            if (!TextUtils.isEmpty(keyInfo.localPublicKeyHash)) {
                this.kvKey = keyInfo.localPublicKeyHash;
            }else {
                this.kvKey = "f14dd39f";
            }

            this.secret = keyInfo.aesKey;
            this.keyVersion = keyInfo.luaVersion;
            // hashChecked decides whether a usable key exists. If there is no key info at all, the
            // fields keep their defaults and hasEncKey stays false.
            this.hasEncKey = keyInfo.hashChecked;
        }

        //密钥协商
        if (needKeyExchange && !hasEncKey) {
            // Starts an exchange with reason code 1, then throws, so the constructor fails and the
            // caller gets no encoder without a key.
            ApiExchangeHelper.exchangeKeyWithParams(getKvKey(), 1, url);
            throw new EmptyEncKeyException();
        }
    }

    private void checkTokenState() {
        // Each early return leaves ptoken null and needKeyExchange at its default of false. So
        // after repeated failures, over-limit hosts or disabled encryption, no exchange is
        // requested.
        if (ApiExchangeHelper.isTooManyFailures()) {
            return;
        }
        if (CallCounter.isLimitExceeded(host)) {
            return;
        }
        if (!MomoEnc.isEnabled()) {
            return;
        }
        ptoken = ApiKeyHolder.getInstance().getToken(host);
        // Modes 2 and 3 need an exchange whenever no token is stored for the host. Other modes
        // need one only in mode 0, with the library allowed, no token, and logging enabled.
        if (needsUserToken() && TextUtils.isEmpty(ptoken)) {
            needKeyExchange = true;
        } else if (encEnabled && TextUtils.isEmpty(ptoken) && MomoEnc.getProvider().isLoggingEnabled() && mode == 0) {
            needKeyExchange = true;
        } else {
            needKeyExchange = false;
        }
    }

    private boolean needsUserToken() {
        return 2 == mode || 3 == mode;
    }

    public static void checkEnabled(JSONObject jsonObject) throws Exception {
        MomoEnc.isEnabled();
    }

    private boolean validateBody(String ptoken, String result) {
        // The decrypted body is passed on as token source bytes only when a token arrived and the
        // mode is 2 or 3. Otherwise null is passed, and the user id is used instead.
        return validateToken(ptoken, !TextUtils.isEmpty(ptoken) && needsUserToken() ? result.getBytes() : null);
    }

    private boolean validateToken(String ptoken, byte[] origin) {
        if (!encEnabled || 1 == mode) {
            return false;
        }
        // A response token equal to the one already held is accepted without recomputing the
        // digest.
        if (!TextUtils.isEmpty(this.ptoken) && this.ptoken.equals(ptoken)) {
            return true;
        }
        if (!TextUtils.isEmpty(ptoken)) {
            String credential = MomoEnc.getProvider().getUserId();
            if (needsUserToken()) {
                try {
                    // In modes 2 and 3 the credential is the "momoid" field of the origin JSON.
                    // optString gives "" when the field is absent, which then falls back to the
                    // request id below.
                    JSONObject jo = new JSONObject(new String(origin));
                    credential = jo.optString("momoid");
                } catch (JSONException e) {
                    MDLog.printErrStackTrace(MomoEnc.TAG, e);
                }
            }
            if (StringUtils.isEmpty(credential)) {
                credential = ApiKeyHolder.getInstance().getRequestId();
            }
            if (TextUtils.isEmpty(credential)) {
                return false;
            }
            String tokenKey = credential + MomoEnc.getProvider().getAppId() + "back";
            String authKey = EncUtils.digest(tokenKey);
            String prefix = ptoken.substring(0, 8);
            // The first 8 characters of the received token are compared, ignoring case, with the
            // first 8 of the same digest buildPToken uses. On a match, the token is stored for
            // this host.
            if (!TextUtils.isEmpty(authKey) && prefix.equalsIgnoreCase(("" + authKey).substring(0, 8))) {
                ApiKeyHolder.getInstance().putToken(host, ptoken);
                return true;
            }
        }

        // Every other path clears the host's stored token and resets both the call counter and the
        // exchange failure count.
        ApiKeyHolder.getInstance().putToken(host, "");
        CallCounter.reset(host);
        ApiExchangeHelper.resetFailureCount();
        return false;
    }


    /**
     * 解密响应串
     */
    public String decode(ApiResponse response) throws Exception {
        int zipCode = -1;
        byte[] rawResp = response.body;
        String respBody = null;
        String ptoken = response.ptoken;
        // The token is validated up front only when no exchange is pending. The branches below may
        // validate it again.
        if (!needKeyExchange) {
            validateToken(ptoken, rawResp);
        }
        zipCode = response.mzipCode;
        switch (zipCode) {
            // The code is -1 when ApiResponse found no X-MZIPC header or could not parse it as an
            // integer.
            case -1:
                //没有X-MZIPC头，原样返回
                break;
            case 40041:
                // Starts an exchange with reason code 4, then falls through into case 0 to decrypt
                // with the current secret anyway.
                ApiExchangeHelper.exchangeKeyWithParams(getKvKey(), 4, url);
                //继续尝试解密
            case 0:
                // An empty body or a missing secret skips decryption, and the raw body is returned
                // as a string at the end.
                if (response.body != null && response.body.length > 0 && !TextUtils.isEmpty(this.secret)) {
                    byte[] secretBytes = this.secret.getBytes();
                    try {
                        //解密
                        byte[] temp = new byte[Coded.getInstance().computeOutputLength(response.body.length, 2)];
                        int len = Coded.getInstance().aesDecode(response.body, response.body.length, secretBytes, secretBytes.length, temp);
                        //解压Gzip
                        byte[] decrypted = new byte[len];
                        System.arraycopy(temp, 0, decrypted, 0, len);
                        respBody = gunzipToString(decrypted);
                        validateBody(ptoken, respBody);

                    } catch (Exception e) {
                        validateToken(ptoken, rawResp);
                        // A failed decrypt counts against this host, which can make fillHeaders
                        // build a token on later requests. The log masks the secret but dumps the
                        // raw bytes.
                        CallCounter.increment(host);
                        String msg = "";
                        msg += "xkv = " + this.kvKey + ";";
                        msg += "Lversion = " + this.keyVersion + ";";
                        msg += "Secret = ***;";
                        msg += "origin bytes = " + EncUtils.dumpBytes("", rawResp);
                        MomoEnc.logError(new Exception("(API Warning decode)" + msg, e));
                        throw new AesDecodeFaildException();
                    }
                }
                break;
            case 40042:
            case 40043:
                // These codes are ignored, and the raw body is returned, when logging and the
                // library are both off for this URL.
                if (!MomoEnc.getProvider().isLoggingEnabled() && !encEnabled) {
                    break;
                }
                // If the response token validates, the caller is told to repost, now that the
                // token is stored for this host.
                if (validateToken(ptoken, rawResp)) {
                    throw new RepostWithTokenException();
                }
                // Modes 2 and 3 regenerate local keys and record a failure. Other modes run a
                // blocking exchange with reason code 5, passing the request's cookie header value.
                // Both paths then throw ExchangeKeyFinishException.
                if (needsUserToken()) {
                    syncKey();
                    ApiExchangeHelper.recordFailure();
                } else {
                    //交换密钥&重发
                    ApiExchangeHelper.exchangeKeySync(getKvKey(), requestHeaders.get(CallCounter.cookieKey), 5, url);
                }

                Log4Android.getInstance().info("[api decode] url repost_by_40042:" + url, null);
                throw new ExchangeKeyFinishException();
            default:
                validateToken(ptoken, rawResp);
                break;
        }

        if (respBody == null) {
            // Reached for code -1, the default branch, skipped decryption or a null gunzip result.
            // The bytes are decoded with the platform default charset.
            respBody = new String(rawResp);
        }
        return respBody;
    }

    /**
     * 请求加密
     */
    public void encodeRequest() throws Exception {
        // Does nothing when encryption is off. Otherwise setParams must have run first, because
        // the header and parameter maps are used without null checks.
        if (MomoEnc.isEnabled()) {

            fillHeaders();
            if (needKeyExchange) {
                byte[] encBytes = null;
                String encrypted = null;
                if (requestParams != null && !requestParams.isEmpty()) {
                    // All parameter values go into one JSON object, which is encrypted with flag 1
                    // and encoded as text. A null secret fails inside the try, counts against the
                    // host, and surfaces as AesEncodeFaildException.
                    JSONObject jo = new JSONObject();
                    Iterator<String> iterator = requestParams.keySet().iterator();
                    while (iterator.hasNext()) {
                        String k = iterator.next();
                        try {
                            jo.put(k, requestParams.get(k));
                        } catch (Exception e) {
                            Log4Android.getInstance().error(e);
                        }
                    }
                    String data = jo.toString();
                    String key = secret;
                    try {
                        byte[] bytes = data.getBytes();
                        byte[] out = new byte[Coded.getInstance().computeOutputLength(bytes.length, 1)];
                        byte[] secretBytes = key.getBytes();
                        int encLen = Coded.getInstance().aesEncode(bytes, bytes.length, secretBytes, secretBytes.length, out);
                        encBytes = new byte[encLen];
                        for (int i = 0; i < encLen; i++) {
                            encBytes[i] = out[i];
                        }
                        encrypted = ByteCodec.encodeToString(encBytes);
                    } catch (Exception e) {
                        CallCounter.increment(host);
                        Log4Android.getInstance().error(e);
                        throw new AesEncodeFaildException();
                    }
                }
                // The original parameters are always removed when an exchange is needed. mzip is
                // added only when there was something to encrypt.
                requestParams.clear();
                if (!TextUtils.isEmpty(encrypted)) {
                    requestParams.put("mzip", encrypted);
                }
                // The signature covers the raw encrypted bytes, not their encoded text. With no
                // parameters, encBytes is null, and only the prefix can be signed.
                String sign = signRequest(encBytes, requestHeaders, secret);

                requestHeaders.put("X-SIGN", sign);
            }
            if (needsUserToken()) {
                // The values syncKey stored are appended as plain parameters after any encryption,
                // so they are never inside mzip.
                String mapId = ApiKeyHolder.getInstance().getRequestId();

                requestParams.put("ck", ApiKeyHolder.getInstance().getPublicKey());
                requestParams.put("code_version", ApiKeyHolder.getInstance().getSessionKey());
                requestParams.put("map_id", mapId);
                requestParams.put("X-KV", ApiKeyHolder.getInstance().getPrivateKey());
            }

        }
    }

    public Map<String, String> getParams() {
        return requestParams;
    }

    public byte[] getBody() {return null;}

    public Map<String, String> getHeaders() {
        return requestHeaders;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * The caller's maps are kept as they are, not copied, so encodeRequest's changes show in them.
     * A null map is replaced with an empty HashMap.
     */
    public void setParams(Map<String, String> params, Map<String, String> headers) {
        this.requestParams = params;
        this.requestHeaders = headers;
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
    }

}
