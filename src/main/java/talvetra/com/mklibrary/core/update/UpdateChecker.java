package talvetra.com.mklibrary.core.update;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.bridge.WeakCallback;
import talvetra.com.mklibrary.core.request.HttpRequest;
import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.webview.helper.RequestHandlerRegistry;
import talvetra.com.mklibrary.core.webview.helper.WebViewHelper;
import talvetra.com.mklibrary.fep.FepManager;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Asks the update service whether a page (bid) has a newer package. Runs on one background
 * thread; an answer with "ec" 0 is a success.
 */
public final class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private static final UpdateChecker INSTANCE = new UpdateChecker();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the page and keeps the answer through FepManager.saveUpdateInfo.
     */
    public void check(final String url, final String appName, final Map<String, String> params) {
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        checkUpdate(appName, url, params, new WeakCallback<Object>(this) {
            @Override
            public void onSuccess(JSONObject json) {
                FepManager.saveUpdateInfo(url, json, appName);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void checkUpdate(String bid, String url, WeakCallback<?> callback) {
        checkUpdate(bid, url, FepManager.buildParams(bid, url), callback);
    }

    private void checkUpdate(final String bid, final String url, final Map<String, String> extra,
                             final WeakCallback<?> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequest request = WebViewHelper.INSTANCE.buildCheckUpdateRequest(bid, "", "");
                    request.getParams().put("bid", bid == null ? "" : bid);
                    request.getParams().put("url", url == null ? "" : url);
                    if (extra != null) {
                        request.getParams().putAll(extra);
                    }
                    String body = RequestHandlerRegistry.getInstance().getHandler()
                            .request(request.getUrl(), request.getHeaders(), request.formBody());
                    JSONObject json = new JSONObject(body);
                    if (callback == null) {
                        return;
                    }
                    if (json.optInt("ec", -1) == 0) {
                        callback.onSuccess(json.optJSONObject("data") != null ? json.optJSONObject("data") : json);
                    } else {
                        callback.onFailure(json.optString("em"));
                    }
                } catch (Exception e) {
                    DebugLog.log(TAG, "check " + bid + " failed: " + e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        });
    }
}
