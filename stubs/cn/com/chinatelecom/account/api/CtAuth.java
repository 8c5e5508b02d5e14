// Stand-in for the telecom-carrier one-key login SDK (not served): only the members this app calls.
// Without the carrier service no operator is detected and every pre-login answers a failure
// {"result":-1,"msg":...} on the main thread.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    private TraceLogger logger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.logger = logger;
    }

    /** The detected operator; "UNKNOWN" here. */
    public String getOperatorType() {
        return "UNKNOWN";
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        if (logger != null) logger.info("CtAuth", "requestPreLogin: carrier login not available");
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onResult("{\"result\":-1,\"msg\":\"carrier login not available\"}"));
    }
}
