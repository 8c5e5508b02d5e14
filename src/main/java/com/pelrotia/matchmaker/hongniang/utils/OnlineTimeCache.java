/*
 * Answers online-time requests for session ids of the form msgId_uid and calls each listener on
 * the main thread. requestOnlineTime registers the listener and then either posts a fresh cached
 * entry for the uid at once or enqueues the session id in the BatchLoader, which hands queued keys
 * back through onKeysQueued. Those keys are grouped by uid and sent to getUserOnlineTime in pages,
 * and each answer is posted to mainHandler once per session. The handler caches network results by
 * uid, calls onSuccess or onFailure and drops the listener, so pendingCallbacks and
 * onlineTimeCache are shared by the request path and the main thread.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.OnlineTimeBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.BatchLoader;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineTimeCache implements BatchLoader.BatchCallback<String> {

    /**
     * Listeners keyed by full session id; each one is removed after its single callback.
     */
    private HashMap<String, OnlineTimeListener> pendingCallbacks = new HashMap<>();
    /**
     * Last network result per uid; its cacheTime decides whether requestOnlineTime reuses it.
     */
    private HashMap<String, OnlineTimeBean> onlineTimeCache = new HashMap<>();
    /**
     * Passes this as the callback, so batched keys come back through onKeysQueued.
     */
    private BatchLoader<String> batchLoader = new BatchLoader<>(this);

    public static OnlineTimeCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final OnlineTimeCache INSTANCE = new OnlineTimeCache();
    }

    /**
     * Bound to the main looper, so cache writes and listener calls happen on the main thread; what
     * 0 marks a network result and what 1 a cached one.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String uid = msg.getData().getString("uid");
            String msg_id = msg.getData().getString("msg");
            String source = msg.getData().getString("source");
            String sessionId = msg_id + "_" + uid;

            if (MapUtils.isMapNotEmpty(pendingCallbacks)) {
                if (pendingCallbacks.get(msg_id + "_" + uid) != null) {
                    // A null bean means the page request failed or returned an empty map.
                    OnlineTimeBean onlineTimeBean = (OnlineTimeBean) msg.getData().getSerializable("info");
                    if (onlineTimeBean != null) {
                        onlineTimeBean.sessionId = sessionId;
                        // Only network results refresh the cache, so a cached hit keeps its
                        // original cacheTime and keeps ageing from its fetch.
                        if (msg.what == 0) {
                            onlineTimeCache.put(uid, onlineTimeBean);
                        }
                        pendingCallbacks.get(msg_id + "_" + uid).onSuccess(onlineTimeBean);
                    } else {
                        pendingCallbacks.get(msg_id + "_" + uid).onFailure();
                    }

                    // Removing the listener makes each registration fire at most once; a later
                    // answer for the same session finds nothing to call.
                    pendingCallbacks.remove(msg_id + "_" + uid);
                }
            }
        }
    };

    @SuppressLint("CheckResult")
    private void fetchOnlineTimes(final List<String> keys, final Map<String, List<String>> tempUidMap) {
        // Each list returned by ListUtils.partition(keys, 50) becomes its own request, so a failed
        // page fails only its own sessions.
        List<List<String>> tempKeys = ListUtils.partition(keys, 50);
        int pagerSize = tempKeys.size();
        for (int i = 0; i < pagerSize; i++) {
            List<String> currentKeys = tempKeys.get(i);
            ApiHelper.getApiService()
                    .getUserOnlineTime("getUserOnlineTime", new Gson().toJson(currentKeys))
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(re -> {
                                // Each page's response is delivered against only that page's keys.
                                deliverResults(currentKeys, tempUidMap, re);
                            },
                            err -> {
                                // On error the same keys are delivered with a null map, so their
                                // listeners get onFailure.
                                deliverResults(currentKeys, tempUidMap, null);
                            });
        }
    }

    private void deliverResults(List<String> keys, Map<String, List<String>> tempUidMap, HashMap<String, String> re) {
        if (ListUtils.isNotEmpty(keys)) {
            for (int i = 0; i < keys.size(); i++) {
                // A uid appears in keys once for each session that asked for it, and each pass
                // takes the next session id from its list, so each session gets its own message.
                List<String> tempKeys = tempUidMap.get(keys.get(i));
                if (ListUtils.isNotEmpty(tempKeys)) {
                    String tempKey = tempKeys.get(0);
                    tempKeys.remove(0);
                    if (StringUtils.isNotEmpty(tempKey)) {
                        String[] info = tempKey.split("_");
                        String msg_id = info[0];
                        // Session ids in tempUidMap passed the two-part check in onKeysQueued, so
                        // info[1] exists.
                        String receiver = info[1];

                        Message msg = mainHandler.obtainMessage(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", receiver);
                        bundle.putString("msg", msg_id);
                        bundle.putString("source", "from_network");

                        // Any non-empty map counts as success for every key on the page; a uid
                        // missing from the map gets a bean with a null onlineTime.
                        if (MapUtils.isMapNotEmpty(re)) {
                            OnlineTimeBean onlineTimeBean = new OnlineTimeBean();
                            onlineTimeBean.onlineTime = re.get(receiver);
                            onlineTimeBean.cacheTime = System.currentTimeMillis();
                            bundle.putSerializable("info", onlineTimeBean);
                        } else {
                            bundle.putSerializable("info", null);
                        }

                        msg.setData(bundle);
                        msg.setTarget(mainHandler);
                        msg.sendToTarget();
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onKeysQueued(List<String> keys) {
        // Example: keys m1_u7, m2_u7, m3_u9 give tempKeys [u7, u7, u9] and tempUidMap {u7: [m1_u7,
        // m2_u7], u9: [m3_u9]}; keeping the duplicate u7 lets deliverResults pop one session id
        // per occurrence. Keys that are empty, lack an underscore or have an empty uid are dropped
        // and get no callback.
        List<String> tempKeys = new ArrayList<>();
        Map<String, List<String>> tempUidMap = new HashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            if (!StringUtils.isEmpty(keys.get(i))) {
                String[] info = keys.get(i).split("_");
                if (info.length >= 2) {
                    String receiver = info[1];
                    if (!StringUtils.isEmpty(receiver)) {
                        tempKeys.add(receiver);
                        List<String> tempInfo = tempUidMap.get(receiver);
                        if (ListUtils.isNotEmpty(tempInfo)) {
                            tempInfo.add(keys.get(i));
                            tempUidMap.put(receiver, tempInfo);
                        } else {
                            tempInfo = new ArrayList<>();
                            tempInfo.add(keys.get(i));
                            tempUidMap.put(receiver, tempInfo);
                        }
                    }
                }
            }

        }
        if (ListUtils.isNotEmpty(tempKeys) && MapUtils.isMapNotEmpty(tempUidMap)) {
            fetchOnlineTimes(tempKeys, tempUidMap);
        }
    }

    public void requestOnlineTime(String sessionId, OnlineTimeListener onlineTimeListener) {
        // Stored before validation: a second request with the same session id replaces the earlier
        // listener, and a session id without an underscore returns below with its listener stored
        // but never called.
        pendingCallbacks.put(sessionId, onlineTimeListener);
        String[] info = sessionId.split("_");
        if (info.length < 2) {
            return;
        }
        String msg_id = info[0];
        String uid = info[1];
        OnlineTimeBean onlineTime = onlineTimeCache.get(uid);
        // A cached entry is reused unless TimeUtils reports its cacheTime older than 3 minutes;
        // otherwise the session joins the next batch.
        if (onlineTime == null || TimeUtils.isOlderThanMinutes(onlineTime.cacheTime, 3)) {
            batchLoader.enqueue(sessionId);
        } else {
            // Posted through the handler rather than called directly, so the listener runs on the
            // main thread and is removed just as a network answer would be.
            Message msg = mainHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("msg", msg_id);
            bundle.putString("source", "from_memory");
            bundle.putSerializable("info", onlineTime);
            msg.setData(bundle);
            msg.setTarget(mainHandler);
            msg.sendToTarget();
        }
    }

    /**
     * One of these runs per handled message, on the main thread, after which the listener is
     * forgotten.
     */
    public interface OnlineTimeListener {
        void onSuccess(OnlineTimeBean onlineTime);

        void onFailure();
    }
}
