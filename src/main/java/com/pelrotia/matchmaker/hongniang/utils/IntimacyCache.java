/*
 * Answers intimacy and online info requests keyed "type_uid". Cached beans are served from memory,
 * and cache misses are batched through a BatchLoader. Batched keys are grouped by uid, fetched
 * from the server in chunks of 20 and merged into beanCache, and then each waiting key gets one
 * message. Both paths end in the main-looper handler, which finds the callback by the rebuilt key,
 * passes it the bean and removes it.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.h0;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.IntimacyAndOnlineBean;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.BatchLoader;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IntimacyCache implements BatchLoader.BatchCallback<String> {


    /**
     * Keys that miss beanCache are queued here; this instance is the loader's batch callback.
     */
    private BatchLoader<String> loader = new BatchLoader<>(this);


    /**
     * Keyed by uid rather than by the full request key, so one fetched bean answers every request
     * type for that uid.
     */
    public HashMap<String, IntimacyAndOnlineBean> beanCache = new HashMap<>();

    /**
     * Keyed by the full "type_uid" key; a repeat request with the same key replaces the earlier
     * callback.
     */
    public HashMap<String, IntimacyCallback> callbacks = new HashMap<>();


    public static IntimacyCache getInstance() {
        return IntimacyCache.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static IntimacyCache instance = new IntimacyCache();
    }

    public interface IntimacyCallback {
        void onSuccess(IntimacyAndOnlineBean bean);

        void onFailure();
    }

    /**
     * Bound to the main looper, so callbacks run on the main thread whatever thread sent the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String uid = msg.getData().getString("uid");
            String key = msg.getData().getString("msg");
            String from = msg.getData().getString("source");
            // Rejoins type and uid, so "chat_42" rebuilds as "chat_42", but "a_1_x" becomes "a_1"
            // and finds no callback.
            String callId = key + "_" + uid;
            if (MapUtils.isMapNotEmpty(callbacks) && callbacks.get(callId) != null) {
                IntimacyAndOnlineBean bean = (IntimacyAndOnlineBean) msg.getData().getSerializable("info");
                // A null bean, as when the uid's chunk failed, removes the callback without
                // calling it.
                if (bean != null) {
                    bean.sessionId = callId;
                    callbacks.get(callId).onSuccess(bean);
                }
                callbacks.remove(callId);
            }
        }
    };



    /**
     * Sends one message per entry of unique, each time taking the next remaining key from that
     * uid's subscriber list. Since unique holds one entry per batched key, keys "a_7" and "b_7"
     * give unique [7, 7], and the two passes answer a_7 then b_7. Beans are read from beanCache at
     * delivery time.
     */
    private void deliverResults(List<String> unique, Map<String, List<String>> subscribers) {
        if(ListUtils.isNotEmpty(unique)){
            for (int i = 0; i < unique.size(); i++) {
                List<String> clients = subscribers.get(unique.get(i));
                if (ListUtils.isNotEmpty(clients)) {
                    String test = clients.get(0);
                    clients.remove(0);
                    if (StringUtils.isNotEmpty(test)) {
                        String[] parts = test.split("_");
                        String key = parts[0];
                        String uid = parts[1];
                        IntimacyAndOnlineBean bean = beanCache.get(uid);
                        Message msg = handler.obtainMessage(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        bundle.putString("msg", key);
                        bundle.putString("source", "from_network");
                        bundle.putSerializable("info", bean);
                        msg.setData(bundle);
                        msg.setTarget(handler);
                        msg.sendToTarget();
                    }
                }

            }

        }
    }





    /**
     * Groups batched keys by uid. Index 1 exists because only requestIntimacy feeds the private
     * loader, and it queues only keys with at least two parts. Empty uids are skipped, and
     * repeated uids stay in unique so that every key is answered.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBatchReady(List<String> list) {
        final List<String> unique = new ArrayList<>();
        final Map<String, List<String>> subscribers = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String uid = list.get(i).split("_")[1];
            if(!StringUtils.isEmpty(uid)){
                unique.add(uid);
                if(ListUtils.isNotEmpty(subscribers.get(uid))){
                    List<String> keys = subscribers.get(uid);
                    keys.add(list.get(i));
                    subscribers.put(uid,keys);
                }else{
                    List<String> keys = new ArrayList<>();
                    keys.add(list.get(i));
                    subscribers.put(uid,keys);
                }
            }
        }
        if(ListUtils.isNotEmpty(unique) && MapUtils.isMapNotEmpty(subscribers)){
            fetchUserInfos(unique,subscribers);
        }
    }

    /**
     * Registers the callback before checking the key, then either answers a cached uid through a
     * what-1 message or queues the key on the loader. A key without "_" stays registered but is
     * neither answered nor queued.
     */
    public void requestIntimacy(String key, IntimacyCallback callback) {
        callbacks.put(key,callback);
        String[] array = key.split("_");
        if (array.length < 2) {
            return;
        }
        String type = array[0];
        String uid = array[1];
        if (MapUtils.isMapNotEmpty(beanCache)) {
            IntimacyAndOnlineBean bean = beanCache.get(uid);
            if (bean != null) {
                Message msg = handler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("msg", type);
                bundle.putString("source", "from_memory");
                bundle.putSerializable("info", bean);
                msg.setData(bundle);
                msg.setTarget(handler);
                msg.sendToTarget();
            }else{
                loader.add(key);
            }
        } else {
            loader.add(key);
        }

    }

    /**
     * Drops beans only; registered callbacks stay, and later fetches repopulate the map.
     */
    public void clearCache(){
        beanCache.clear();
    }


    /**
     * Sends one request per chunk of at most 20 uids, as a JSON array. The shared counter rises on
     * each success or error, and deliverResults runs when it reaches the chunk count: 45 uids make
     * chunks of 20, 20 and 5, so delivery waits for the third response, in whatever order they
     * arrive.
     */
    @SuppressLint("CheckResult")
    public void fetchUserInfos(List<String> uids , Map<String, List<String>> subscribers){
        List<List<String>> uidSplit = ListUtils.partition(uids,20);
        final AtomicInteger workCounter = new AtomicInteger(0);
        for (int i = 0; i < uidSplit.size(); i++) {
            ApiHelper.getApiService().refreshChatUserInfo("refreshChatUserInfo" , new Gson().toJson(uidSplit.get(i)))
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(new Consumer<HashMap>() {
                        @Override
                        public void accept(HashMap hashMap) throws Exception {
                            workCounter.getAndIncrement();
                            // beanCache is merged only when h0.c accepts the response.
                            if(h0.c(hashMap)){
                                beanCache.putAll(hashMap);
                            }
                            if(workCounter.get() == uidSplit.size()){
                                deliverResults(uids,subscribers);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed chunk still counts, so the other keys are delivered; its
                            // own uids get whatever beanCache already holds, possibly null.
                            workCounter.getAndIncrement();
                            if(workCounter.get() == uidSplit.size()){
                                deliverResults(uids,subscribers);
                            }
                        }
                    });
        }
    }


}
