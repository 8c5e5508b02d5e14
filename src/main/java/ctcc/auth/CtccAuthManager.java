/*
 * Wraps the CtAuth SDK's pre-login behind BaseAuthService. init starts the SDK once per instance.
 * offerNumber runs the pre-login, parses its JSON answer, stores accessCode and gwAuth in fields,
 * and passes the outcome to notifyOfferNumber and reportResult. loginAuth and getRequestBodyMap
 * only read those stored fields back, so they carry null until a pre-login has succeeded, and they
 * keep their old values after a later pre-login fails.
 */
package ctcc.auth;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.galravan.authbase.AuthConfig;
import com.galravan.authbase.BaseAuthService;
import com.galravan.authbase.LogUtils;
import com.galravan.authbase.LoginCallback;
import com.galravan.authbase.LoginResult;
import com.galravan.authbase.OffNumberResult;
import com.galravan.authbase.OfferNumberCallback;
import com.galravan.authbase.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CtccAuthManager extends BaseAuthService {
    private static final String TAG3 = "CtccAuthManager";
    private static final String SERVICE_CODE = "80201";
    private static final String SOURCE_ID = "10000";
    private static final int RESULT_OK = 0;
    private Context appContext;
    private String appId;
    private String appKey;
    private String accessCode;
    private String gwAuth;
    /**
     * Stamped when a pre-login starts and read by reportResult; a second offerNumber call before
     * the first one answers replaces it.
     */
    private long requestStartTime;
    /**
     * Set to true before the SDK init call, so every later initSdk call returns at once.
     */
    private boolean initialized = false;

    @Override
    public int init(AuthConfig config) {
        super.init(config);
        // Argument mapping: the config's sign becomes the SDK app key, its channel becomes the
        // secret, and isEnableLog switches on the SDK trace logger.
        initSdk(config.getContext(), config.getAppId(), config.getSign(), config.getChannel(), config.isEnableLog());
        // Always 2, taken from getISPType.
        return getISPType();
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        // source is always SOURCE_ID; access_code and auth_code come from the last successful
        // pre-login and are null before one.
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("access_code", accessCode);
        params.put("auth_code", gwAuth);
        params.put("source", SOURCE_ID);
        return params;
    }

    public String getOperatorType2() {
        return CtAuth.getInstance().getOperatorType();
    }

    private void initSdk(Context context, String appId, String appKey, String secret, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;

        // Holds the application context rather than the one passed in, so an Activity is not
        // retained.
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.appId = appId;

        if (debug) {
            // Each SDK debug, info and warn line goes to LogUtils under this class's tag as
            // tag:message; warn also appends the throwable.
            CtAuth.getInstance().init(appContext, appKey, secret, new TraceLogger() {
                @Override
                public void debug(String tag, String msg) {
                    LogUtils.log(TAG3, String.format("%s:%s", tag, msg));
                }

                @Override
                public void info(String tag, String msg) {
                    LogUtils.log(TAG3, String.format("%s:%s", tag, msg));
                }

                @Override
                public void warn(String tag, String msg, Throwable throwable) {
                    LogUtils.log(TAG3, String.format("%s:%s,%s", tag, msg, throwable.fillInStackTrace()));
                }
            });
        } else {
            CtAuth.getInstance().init(appContext, appKey, secret, null);
        }
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        super.loginAuth(callback);
        loginAuth(callback, config.getTimeout());
    }

    @Override
    public void loginAuth(final LoginCallback callback, long timeout) {
        super.loginAuth(callback, timeout);

        // No SDK call happens here: the result is built from the stored fields and marked as
        // success, for example with a null token and access code if offerNumber never succeeded.
        LoginResult result = new LoginResult();
        result.token = gwAuth;
        result.success = true;
        result.accessCode = accessCode;

        notifyLogin(result);
    }

    @Override
    public void offerNumber(OfferNumberCallback callback) {
        super.offerNumber(callback);
        offerNumber(callback, config.getTimeout());
    }

    @Override
    public int getISPType() {
        return 2;
    }

    @Override
    public void offerNumber(final OfferNumberCallback loginCallback, long timeout) {
        super.offerNumber(loginCallback, timeout);

        CtSetting setting = new CtSetting();
        // One timeout, narrowed to int, sets all three limits; a config timeout of 5000 gives 5000
        // for connect, read and total.
        setting.setConnTimeout((int) timeout);
        setting.setReadTimeout((int) timeout);
        setting.setTotalTimeout((int) timeout);

        requestStartTime = System.currentTimeMillis();

        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(String result) {
                LogUtils.log(TAG3, String.format("login:%s", result));

                OffNumberResult offNumberResult = new OffNumberResult();

                // Null or empty answer: the fixed description, not the raw text, is sent to
                // reportResult.
                if (TextUtils.isEmpty(result)) {
                    offNumberResult.success = false;
                    offNumberResult.desc = "未知错误";

                    notifyOfferNumber(offNumberResult);
                    reportResult(1, false, offNumberResult.desc);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when the key is missing or not numeric, and 0 equals
                    // RESULT_OK, so such a response passes on to the data check.
                    int resultCode = jsonObject.optInt(CtccResponseKeys.RESULT);

                    offNumberResult.resultCode = String.valueOf(resultCode);

                    if (resultCode != RESULT_OK) {
                        offNumberResult.success = false;
                        offNumberResult.desc = jsonObject.optString(CtccResponseKeys.MSG);

                        notifyOfferNumber(offNumberResult);
                        reportResult(1, false, result);
                        return;
                    }

                    // optJSONObject returns null when data is absent or is not an object, and that
                    // case ends in failure below.
                    JSONObject dataObject = jsonObject.optJSONObject(CtccResponseKeys.DATA);

                    if (dataObject == null) {
                        offNumberResult.success = false;
                        offNumberResult.desc = "获取失败";

                        notifyOfferNumber(offNumberResult);
                        reportResult(1, false, result);
                        return;
                    }

                    offNumberResult.success = true;
                    // Only this branch writes the shared fields; absent keys become empty strings
                    // from optString, not null.
                    accessCode = dataObject.optString(CtccResponseKeys.ACCESS_CODE);
                    gwAuth = dataObject.optString(CtccLoginKeys.GW_AUTH);
                    offNumberResult.securityPhone = dataObject.optString(CtccLoginKeys.NUMBER);

                    notifyOfferNumber(offNumberResult);
                    reportResult(1, true, result);
                } catch (JSONException e) {
                    offNumberResult.success = false;
                    offNumberResult.desc = "json格式错误";

                    notifyOfferNumber(offNumberResult);
                    reportResult(1, false, result);
                }
            }
        });
    }

    private void reportResult(int resultCode, boolean success, String extra) {
        // Elapsed time since the last offerNumber started; a start at 1000 and a callback at 1350
        // reports 350.
        long spentTime = System.currentTimeMillis() - requestStartTime;
        ApiClient.getInstance().reportLog(resultCode, appId, SOURCE_ID, success, extra, spentTime);
    }
}
