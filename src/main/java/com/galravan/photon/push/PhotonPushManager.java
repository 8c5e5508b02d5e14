package com.galravan.photon.push;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Push account calls (alias, tags, vendor registration, logout), each run on one background
 * thread. Results are told to the result listener; type 1 tag change, 2 unalias, 3 logout,
 * 4 vendor registration; ec 0 is success, -1 a local failure.
 */
public class PhotonPushManager {
    private static final String TAG = "MoPush-API";
    private static volatile PhotonPushManager instance;

    public interface OnResultListener {
        void onResult(int type, int ec, String em);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile String token = "";
    private volatile String appId = "";
    private volatile OnResultListener resultListener;

    public static PhotonPushManager getInstance() {
        if (instance == null) {
            synchronized (PhotonPushManager.class) {
                if (instance == null) {
                    instance = new PhotonPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The push token and app id the calls are made with; host is the push API host.
     */
    public void init(String appId, String token, String host) {
        this.appId = appId == null ? "" : appId;
        this.token = token == null ? "" : token;
        PushApi.host = host == null ? "" : host;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public void regVendor(String vendorType, String vendorToken) {
        executor.execute(new RegVendorTask(token, appId, vendorType, vendorToken));
    }

    public void unAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        executor.execute(new UnaliasTask(token, appId, alias, null));
    }

    public void logout() {
        executor.execute(new LogoutTask(token, appId));
    }

    public void setTagToAlias(String alias, String tag) {
        tagCall("settag", alias, tag);
    }

    public void removeTagToAlias(String alias, String tag) {
        tagCall("removetag", alias, tag);
    }

    private void tagCall(final String action, final String alias, final String tag) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(tag)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>(4);
                    map.put("token", token);
                    map.put("app_id", appId);
                    map.put("alias", alias);
                    map.put("tag", tag);
                    JSONObject json = new JSONObject(PushApi.request(action, map));
                    if (json.optInt("ec") == 0 && "settag".equals(action)) {
                        AliasStore.add(alias);
                    }
                    notifyResult(1, json.optInt("ec"), json.optString("em"));
                } catch (Exception e) {
                    Log.e(TAG, action + " failed", e);
                    notifyResult(1, -1, "异常：" + e.getMessage());
                }
            }
        });
    }

    void notifyResult(int type, int ec, String em) {
        Log.i(TAG, "result type:" + type + " ec:" + ec + " em:" + em);
        OnResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(type, ec, em);
        }
    }
}
