/*
 * Caches per-user extended info and answers requests on the main thread. requestInfo registers a
 * callback under a msgId_uid key and either answers from userInfos through resultHandler or queues
 * the key in batchLoader. fetchPending, the BatchCallback method, groups such keys by uid.
 * fetchBatches then requests them in chunks of 50, and once every chunk has answered or failed,
 * dispatchResults posts one message per pending key. resultHandler looks up the callback by key,
 * invokes it and removes it, so each registration fires at most once.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.UserExtInfoBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.BatchLoader;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UserExtInfoCache implements BatchLoader.BatchCallback<String> {
    /**
     * userInfos maps uid to info and lasts until clearCache; pendingCallbacks maps msgId_uid keys
     * to the waiting callback.
     */
    public HashMap<String, UserExtInfoBean> userInfos = new HashMap<>();
    public HashMap<String, InfoCallback> pendingCallbacks = new HashMap<>();

    private BatchLoader<String> batchLoader = new BatchLoader<String>(this);
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The key is rebuilt from the bundle's msg and uid parts to match the msgId_uid form
            // used in requestInfo; messages whose callback was already consumed or replaced are
            // dropped.
            String uid = msg.getData().getString("uid");
            String msgId = msg.getData().getString("msg");
            String source = msg.getData().getString("source");

            String key = msgId + "_" + uid;

            if (!MapUtils.isMapNotEmpty(pendingCallbacks)) {
                return;
            }

            if (pendingCallbacks.get(key) == null) {
                return;
            }

            UserExtInfoBean userInfo = (UserExtInfoBean) msg.getData().getSerializable("info");
            // A null info, such as after a failed fetch, calls onFailure instead of onInfo.
            if (userInfo != null) {
                pendingCallbacks.get(key).onInfo(userInfo);
            } else {
                pendingCallbacks.get(key).onFailure();
            }

            // Removing the entry makes each callback one-shot; a later request with the same key
            // must register again.
            pendingCallbacks.remove(key);
        }
    };

    /**
     * dispatch data
     * @param keys uid
     * @param pendingMap key list
     */
    private void dispatchResults(List<String> keys, Map<String, List<String>> pendingMap) {
        if (ListUtils.isNotEmpty(keys)) {
            for (int i = 0; i < keys.size(); i++) {
                // keys holds one entry per pending request, duplicates included, so each visit
                // pops one key from that uid's list: for m1_u1 and m2_u1, keys is u1, u1 and both
                // messages are sent. A uid missing from userInfos is sent with null info.
                List<String> assemblyList = pendingMap.get(keys.get(i));
                if (!ListUtils.isNotEmpty(assemblyList)) continue;

                String msgIdUserId = assemblyList.get(0);
                assemblyList.remove(0);

                if (StringUtils.isNotEmpty(msgIdUserId)) {
                    String[] arr = msgIdUserId.split("_");
                    String msg = arr[0];
                    String uid = arr[1];
                    UserExtInfoBean userInfo = userInfos.get(uid);
                    Message message = resultHandler.obtainMessage(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("msg", msg);
                    bundle.putString("source", "from_network");
                    bundle.putSerializable("info", userInfo);
                    message.setData(bundle);
                    message.setTarget(resultHandler);
                    message.sendToTarget();
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void fetchPending(List<String> pendingTemp) {
        // 校验是否有需要调用的uid
        List<String> uidTemp = new ArrayList<>();
        Map<String, List<String>> pendingMap = new HashMap<>();

        for (int i = 0; i < pendingTemp.size(); i++) {
            // Entries without an underscore or with an empty uid part are skipped and get no
            // dispatch from this batch.
            String[] arr = pendingTemp.get(i).split("_");

            if (arr.length < 2) continue;

            String uid = arr[1];

            if (StringUtils.isEmpty(uid)) continue;

            uidTemp.add(uid);

            // Keys for the same uid are collected in arrival order so dispatchResults can hand
            // them out one at a time.
            if (ListUtils.isNotEmpty(pendingMap.get(uid))) {
                List<String> temp = pendingMap.get(uid);
                temp.add(pendingTemp.get(i));
                pendingMap.put(uid, temp);
            } else {
                List<String> temp = new ArrayList<>();
                temp.add(pendingTemp.get(i));

                pendingMap.put(uid, temp);
            }
        }

        if (!ListUtils.isNotEmpty(uidTemp)) return;
        if (!MapUtils.isMapNotEmpty(pendingMap)) return;

        fetchBatches(uidTemp, pendingMap);
    }

    /**
     * @param uid key in the form msgId_uid
     * @param callback result callback
     */
    public void requestInfo(String uid, InfoCallback callback) {
        // The key must contain an underscore, or arr[1] throws; registering an existing key
        // replaces its earlier callback.
        pendingCallbacks.put(uid, callback);

        String[] arr = uid.split("_");
        String msg = arr[0];
        String userId = arr[1];

        // A cache hit is still posted through resultHandler rather than called directly, so the
        // callback always runs later on the main thread.
        if (MapUtils.isMapNotEmpty(userInfos)) {
            UserExtInfoBean userInfo = userInfos.get(userId);
            if (userInfo != null) {
                Message message = resultHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("uid", userId);
                bundle.putString("msg", msg);
                bundle.putString("source", "from_memory");
                bundle.putSerializable("info", userInfo);
                message.setData(bundle);
                message.setTarget(resultHandler);
                message.sendToTarget();
            } else {
                batchLoader.enqueue(uid);
            }
        } else {
            batchLoader.enqueue(uid);
        }
    }

    public static UserExtInfoCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM
         * performs once.
         */
        private static UserExtInfoCache INSTANCE = new UserExtInfoCache();
    }

    /**
     * clear cache
     */
    public void clearCache(){
        // Only cached info is dropped; pending callbacks stay registered.
        userInfos.clear();
    }

    /**
     *  network request
     *
     */
    @SuppressLint("CheckResult")
    public void fetchBatches(List<String> uidTemp, Map<String, List<String>> pendingMap) {
        // Each chunk becomes a separate request whose JSON body is that chunk's uid list.
        List<List<String>> chunks = ListUtils.partition(uidTemp, 50);
        // index counts finished chunks, successes and failures alike, and the response that brings
        // it to chunks.size() triggers the single dispatch. With three chunks, the third response
        // to arrive dispatches, whatever order they come in.
        AtomicInteger index = new AtomicInteger(0);

        for (int i = 0; i < chunks.size(); i++) {
            ApiHelper.getApiService().batchUserExtInfo("batchUserExtInfo", new Gson().toJson(chunks.get(i)))
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers()).subscribe(extInfos -> {
                index.getAndIncrement();
                // Only results passing this check are merged; uids from a failed or rejected chunk
                // stay absent unless cached earlier.
                if (com.blankj.utilcode.util.h0.c(extInfos)) {
                    userInfos.putAll(extInfos);
                }
                if (index.get() == chunks.size()) {
                    dispatchResults(uidTemp, pendingMap);
                }
            }, throwable -> {
                index.getAndIncrement();
                if (index.get() == chunks.size()) {
                    dispatchResults(uidTemp, pendingMap);
                }
            });
        }
    }

    public interface InfoCallback {

        void onInfo(UserExtInfoBean info);

        void onFailure();
    }
}
