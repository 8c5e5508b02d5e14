/*
 * Reports the outcome of a native operation back to a page in an MKWebView, addressed by a
 * callback id. The nested builder collects the view, id, and success and error codes and messages;
 * build copies them into a new callback that holds the view only weakly. onSuccess and onFailure
 * both go through sendResult. sendResult picks the matching code and message, wraps them with the
 * data into a JSON object and passes its text to the view's sendCallback.
 */
package talvetra.com.mklibrary.core.bridge;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.utils.JsonUtil2;

import org.json.JSONObject;

public class BridgeCallback extends WeakCallback<MKWebView> {

    private String callbackId;
    private int successCode;
    private String successMessage;
    private int errorCode;
    private String errorMessage;

    /**
     * True only while the weakly held view is still reachable and a non-empty callback id was set;
     * otherwise sendResult drops the result without sending anything.
     */
    private boolean isValid() {
        return getTarget() != null && !TextUtils.isEmpty(callbackId);
    }

    /**
     * 向页面发送回调的结果
     */
    private void sendResult(boolean success, JSONObject data) {
        if (!isValid()) {
            return;
        }
        int code = success ? successCode : errorCode;
        String msg = success ? successMessage : errorMessage;

        JSONObject ret;
        // The message key is left out entirely when the chosen message is null or empty, while a
        // null data is sent as an empty string rather than omitted; the code always goes out as a
        // string.
        if (!TextUtils.isEmpty(msg)) {
            ret = JsonUtil2.buildJson(new String[]{"status", "message", "data"},
                    new Object[]{String.valueOf(code), msg, data == null ? "" : data});
        } else {
            ret = JsonUtil2.buildJson(new String[]{"status", "data"}, new Object[]{String.valueOf(code), data == null ? "" : data});
        }
        getTarget().sendCallback(callbackId, ret.toString());
    }

    @Override
    public void onFailure(String msg) {
        // The failure text is not forwarded, so the page only sees the configured error code and
        // message.
        sendResult(false, null);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (DebugLog.isDebug()) {
            DebugLog.log("BridgeAsyncCallback", "onSuccess:" + jsonObject);
        }
        sendResult(true, jsonObject);
    }

    private BridgeCallback(MKWebView webView) {
        super(webView);
    }

    public static class BridgeCallbackBuilder {

        private MKWebView view;
        private String callbackId;
        private int successCode;
        private String successMessage;
        private int errorCode;
        private String errorMessage;

        public BridgeCallbackBuilder setView(MKWebView webView) {
            this.view = webView;
            return this;
        }

        public BridgeCallbackBuilder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public BridgeCallbackBuilder setSuccessCode(int code) {
            this.successCode = code;
            return this;
        }

        public BridgeCallbackBuilder setSuccessMessage(String msg) {
            this.successMessage = msg;
            return this;
        }

        public BridgeCallbackBuilder setErrorCode(int code) {
            this.errorCode = code;
            return this;
        }

        public BridgeCallbackBuilder setErrorMessage(String msg) {
            this.errorMessage = msg;
            return this;
        }

        /**
         * Unset fields keep Java defaults, codes 0 and the id and messages null, so a callback
         * built without setCallbackId never sends anything.
         */
        public BridgeCallback build() {
            BridgeCallback bridgeCallback = new BridgeCallback(view);
            bridgeCallback.callbackId = callbackId;
            bridgeCallback.successCode = successCode;
            bridgeCallback.successMessage = successMessage;

            bridgeCallback.errorCode = errorCode;
            bridgeCallback.errorMessage = errorMessage;
            return bridgeCallback;
        }
    }
}
