/*
 * Picks a carrier-specific BaseAuthService for an AuthConfig by trying three detectors in turn.
 * The first queries the network through a CMCC manager, the second asks a CTCC manager for the
 * operator, and the last reads the SIM's MCC+MNC from TelephonyManager. Each detector returns null
 * when the credentials it needs are missing or the operator is not recognised, and create then
 * falls through to the next one. Which manager gets built also depends on credentials: mobile
 * needs secret and version, telecom needs sign and channel, and unicom needs package name and
 * alias. The result is null when all three detectors fail.
 */
package com.galravan.authlib;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.AuthLogger;
import com.galravan.authbase.BaseAuthService;
import com.galravan.cuccauth.CuccAuthManager;
import carrier.auth.cmcc.CmccAuthManager;
import ctcc.auth.CtccAuthManager;

import org.json.JSONObject;

public class AuthFactory {
    private static final String TAG = "AuthFactory";

    private static final String OPERATOR_CM = "CM";
    private static final String OPERATOR_CU = "CU";
    private static final String OPERATOR_CT = "CT";

    private static final String ISP_MOBILE = "1";
    private static final String ISP_UNICOM = "2";
    private static final String ISP_TELECOM = "3";

    private AuthFactory() {
    }

    /**
     * Order matters: an earlier detector's answer wins even if a later one would disagree.
     * Example: with secret and version empty but sign and channel set, the first detector returns
     * null. If getOperatorType2 then reports "CU", the second detector returns a unicom manager
     * when package name and alias are set. Otherwise it returns null and the SIM check runs.
     */
    public static BaseAuthService create(AuthConfig authConfig) {
        BaseAuthService baseAuthService;
        // 第一种方式
        baseAuthService = detectByOperatorType(authConfig);
        if (baseAuthService != null) {
            return baseAuthService;
        }
        // 第二种方式
        baseAuthService = detectByOperator(authConfig);
        if (baseAuthService != null) {
            return baseAuthService;
        }
        // 第三种方式
        return detectBySimOperator(authConfig);
    }

    /**
     * 通过运营商类型判断
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService detectByOperatorType(AuthConfig authConfig) {
        if (TextUtils.isEmpty(authConfig.getSecret()) || TextUtils.isEmpty(authConfig.getVersion())) {
            return null;
        }
        // The probe manager is initialised before getNetworkInfo is read, and this same instance
        // is returned for ISP_MOBILE; telecom and unicom get fresh instances instead.
        CmccAuthManager cmAuthManager = new CmccAuthManager();
        cmAuthManager.init(authConfig);

        JSONObject jsonObject = cmAuthManager.getNetworkInfo();
        if (jsonObject == null) {
            return null;
        }
        // optString gives an empty string when the key is absent, which matches no constant and
        // ends in null.
        String operatorType = jsonObject.optString("operatortype");
        if (ISP_MOBILE.equals(operatorType)) {
            return cmAuthManager;
        }
        if (ISP_TELECOM.equals(operatorType)) {
            return createTelecomAuth(authConfig);
        }
        if (ISP_UNICOM.equals(operatorType)) {
            return createUnicomAuth(authConfig);
        }
        return null;
    }

    /**
     * 通过运营商判断
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService detectByOperator(AuthConfig authConfig) {
        if (TextUtils.isEmpty(authConfig.getSign()) || TextUtils.isEmpty(authConfig.getChannel())) {
            return null;
        }
        CtccAuthManager ctccAuthManager = new CtccAuthManager();
        ctccAuthManager.init(authConfig);
        // The CTCC probe is likewise returned itself for OPERATOR_CT, while CM and CU build new
        // managers that still need their own credentials.
        String operator = ctccAuthManager.getOperatorType2();
        if (OPERATOR_CM.equals(operator)) {
            return createMobileAuth(authConfig);
        }
        if (OPERATOR_CT.equals(operator)) {
            return ctccAuthManager;
        }
        if (OPERATOR_CU.equals(operator)) {
            return createUnicomAuth(authConfig);
        }
        return null;
    }

    /**
     * 通过 SIM 卡的 MCC+MNC 判断
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService detectBySimOperator(AuthConfig authConfig) {
        String simOperator;
        TelephonyManager telephonyManager = (TelephonyManager) authConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            return null;
        }
        // Two codes are matched exactly and the rest by prefix; a SIM operator string that matches
        // none of the lists, including an empty one, yields null.
        if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.equals("46007") || simOperator.equals("46008")) {
            return createMobileAuth(authConfig);
        }
        if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009")) {
            return createUnicomAuth(authConfig);
        }
        if (simOperator.startsWith("46003") || simOperator.startsWith("46011") || simOperator.startsWith("46005")) {
            return createTelecomAuth(authConfig);
        }
        return null;
    }

    /**
     * 创建移动认证
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService createMobileAuth(AuthConfig authConfig) {
        // Returns a new instance without calling init on it, as do the telecom and unicom builders
        // below.
        if (!TextUtils.isEmpty(authConfig.getSecret()) && !TextUtils.isEmpty(authConfig.getVersion())) {
            AuthLogger.log(TAG, "移动");
            return new CmccAuthManager();
        }
        return null;
    }

    /**
     * 创建电信认证
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService createTelecomAuth(AuthConfig authConfig) {
        if (!TextUtils.isEmpty(authConfig.getSign()) && !TextUtils.isEmpty(authConfig.getChannel())) {
            AuthLogger.log(TAG, "电信");
            return new CtccAuthManager();
        }
        return null;
    }

    /**
     * 创建联通认证
     *
     * @param authConfig 配置信息
     */
    private static BaseAuthService createUnicomAuth(AuthConfig authConfig) {
        if (!TextUtils.isEmpty(authConfig.getPackageName()) && !TextUtils.isEmpty(authConfig.getAlias())) {
            AuthLogger.log(TAG, "联通");
            return new CuccAuthManager();
        }
        return null;
    }

}
