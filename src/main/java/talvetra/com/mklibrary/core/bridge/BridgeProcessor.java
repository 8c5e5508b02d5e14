package talvetra.com.mklibrary.core.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import talvetra.com.mklibrary.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The web view's side of the bridge. The page calls window.mk.call(service, method, paramsJson);
 * the call is handed, on the main thread, to the registered handlers in order until one takes it.
 */
public class BridgeProcessor {
    public static final String JS_NAME = "mk";
    private static final String TAG = "BridgeProcessor";

    private final List<BridgeHandler> handlers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void addHandler(BridgeHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(BridgeHandler handler) {
        handlers.remove(handler);
    }

    private synchronized List<BridgeHandler> snapshot() {
        return new ArrayList<>(handlers);
    }

    @JavascriptInterface
    public void call(final String service, final String method, final String params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(service, method, params);
            }
        });
    }

    /**
     * Returns whether a handler took the command.
     */
    public boolean dispatch(String service, String method, String params) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (Exception e) {
            json = new JSONObject();
        }
        for (BridgeHandler handler : snapshot()) {
            try {
                if (handler.handleCommand(service, method, json)) {
                    return true;
                }
            } catch (Exception e) {
                DebugLog.logError(TAG, e);
                return false;
            }
        }
        DebugLog.log(TAG, "unhandled " + service + "." + method);
        return false;
    }

    /**
     * Passes the result to every handler. Returns false, so the host still gets the result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgeHandler handler : snapshot()) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BridgeHandler handler : snapshot()) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        for (BridgeHandler handler : snapshot()) {
            handler.onResume();
        }
    }

    public void onPause() {
        for (BridgeHandler handler : snapshot()) {
            handler.onPause();
        }
    }

    public void onDestroy() {
        for (BridgeHandler handler : snapshot()) {
            handler.onDestroy();
        }
        synchronized (this) {
            handlers.clear();
        }
    }
}
