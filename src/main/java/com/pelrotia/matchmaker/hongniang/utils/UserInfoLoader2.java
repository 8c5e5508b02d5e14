/*
 * Resolves user profiles for chat items on demand, trying the in-memory user cache first, then the
 * local database through ImMessageThread, then a batched network request. Each request is
 * identified by a key of the form position_msg_uid, and its callback waits in pendingCallbacks
 * under that key. Every source posts its result as a Message to mainHandler, which looks the
 * callback up again by the same key, fires onLoaded or onFailure on the main thread and then drops
 * it. Database misses are queued in a BatchLoader, which later hands the collected keys back to
 * dispatchBatch for one network call.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.bean.SpamBean;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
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

/**
 * 加载用户信息工具
 *
 */
public class UserInfoLoader2 implements BatchLoader.BatchCallback<String> {

    //回调集合
    private HashMap<String, UserInfoCallback> pendingCallbacks = new HashMap<>();
    /**
     * Receives keys that missed the database; it is given this instance as its BatchCallback, so
     * its collected batches come back through dispatchBatch.
     */
    private BatchLoader<String> batchLoader = new BatchLoader<String>(this);

    /**
     * The holder class is loaded, and the single instance built, only on the first call to
     * getInstance.
     */
    private static class SingletonHolder {
        private static UserInfoLoader2 INSTANCE = new UserInfoLoader2();
    }

    public static UserInfoLoader2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //UI线程处理器
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bundle keys are shared by every sender: uid, msg (the content id), position and, on
            // success, info; a message without info reports failure.
            String uid = msg.getData().getString("uid");
            String contentId=msg.getData().getString("msg");
            String source = msg.getData().getString("source");
            String where = msg.getData().getString("position");
            // Example: position chat, msg 123 and uid u9 give sessionId 123_u9, which is stamped
            // onto the delivered bean.
            String sessionId=contentId+"_"+uid;
            if (!MapUtils.isMapNotEmpty(pendingCallbacks)) {
                return;
            }

            // The key is rebuilt in the same position_msg_uid order that requestUserInfo
            // registered it with; if it was never registered, or an earlier message already
            // delivered and removed it, this message is dropped.
            UserInfoCallback pendingCallback = pendingCallbacks.get(where+"_"+contentId+"_"+uid);
            if(pendingCallback==null){
                return;
            }



            UsersBean userInfo = (UsersBean) msg.getData().getSerializable("info");
            if (userInfo != null) {
                userInfo.sessionId = sessionId;
                // what is 0 for database and network results and 1 for memory hits, so only
                // results that did not come from the cache are written back to it.
                if (msg.what==0){
                    //来自数据库或网络的结果写入内存缓存
                    UserManager.getInstance().getUserCache().put(uid, userInfo);
                }

                pendingCallbacks.get(where+"_"+contentId+"_"+uid).onLoaded(userInfo);
            } else {
                pendingCallbacks.get(where+"_"+contentId+"_"+uid).onFailure();
            }
            // Removing after delivery means each registered callback fires at most once; a
            // repeated request with the same key replaces the earlier callback in the map, so only
            // the latest one is notified.
            pendingCallbacks.remove(where+"_"+contentId+"_"+uid);
        }
    };

    public interface UserInfoCallback {
        void onLoaded(UsersBean user);

        void onFailure();
    }

    /**
     * 从网络批量加载用户信息
     */
    @SuppressLint("CheckResult")
    private void fetchProfiles(List<String> uids, Map<String, List<String>> aftersAndWithIds) {
        // All uids go out as one JSON array; the list can hold the same uid more than once when
        // several keys share it.
        ApiHelper.getApiService().getChatUserProfile("getChatUserProfile", new Gson().toJson(uids),"1").compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers()).subscribe(responseClassBean -> {
            if (ListUtils.isNotEmpty(responseClassBean.getProfiles())) {

                //每条返回的用户资料对应一个等待中的请求
                for (int i = 0; i < responseClassBean.getProfiles().size(); i++) {
                    // Each returned profile consumes the oldest waiting key for its uid, so two
                    // keys for one uid are both answered only if two matching profiles come back.
                    List<String> andsId = aftersAndWithIds.get(((SpamBean.ProfilesBean) responseClassBean.getProfiles().get(i)).uid);
                    if (ListUtils.isNotEmpty(andsId)) {
                        String afterAndwithId = andsId.get(0);
                        andsId.remove(0);
                        if (StringUtils.isNotEmpty(afterAndwithId)) {
                            String[] strs = afterAndwithId.split("_");
                            String where = strs[0];
                            String contentId = strs[1];
                            String uid = strs[2];
                            UsersBean userInfo = new UsersBean((SpamBean.ProfilesBean) responseClassBean.getProfiles().get(i));

                            Message message = mainHandler.obtainMessage(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            bundle.putString("msg", contentId);
                            bundle.putString("source", "from_network");
                            bundle.putString("position", where);
                            bundle.putSerializable("info", userInfo);
                            message.setData(bundle);
                            message.setTarget(mainHandler);
                            message.sendToTarget();

                            // The fetched profile is also handed to ImMessageThread.updateUsers.
                            ImMessageThread.getInstance().updateUsers(userInfo);
                        }
                    }
                }
            }
        }, throwable -> {
            //网络请求失败，通知所有等待中的请求
            for (List<String> andsId : aftersAndWithIds.values()) {
                // On error every key still grouped in the map gets a message without info, which
                // makes mainHandler call onFailure for it.
                for (String afterAndwithId : andsId) {
                    String[] strs = afterAndwithId.split("_");
                    Message message = mainHandler.obtainMessage(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", strs[2]);
                    bundle.putString("msg", strs[1]);
                    bundle.putString("source", "from_network");
                    bundle.putString("position", strs[0]);
                    message.setData(bundle);
                    message.setTarget(mainHandler);
                    message.sendToTarget();
                }
            }
        });
    }


    /**
     * Splits the key the same way requestUserInfo does; a position or content id containing an
     * underscore would shift the uid out of strs[2].
     */
    private void loadFromDatabase(String afterAndwithId) {
        String[] strs = afterAndwithId.split("_");
        String where = strs[0];
        String contentId = strs[1];
        String uid = strs[2];
        // Registers the callback under the uid first, then sendMessageId(uid) asks ImMessageThread
        // for that user.
        ImMessageThread.getInstance().putUserCallback(uid, new ImMessageThread.UserCallback() {
            @Override
            public void onUsersLoaded(List<UsersBean> usersBeans) {
                // A database row counts only if the first bean has avatar, age and province all
                // filled in; an incomplete row is treated like a miss and goes to the network
                // batch.
                if (ListUtils.isNotEmpty(usersBeans) && StringUtils.isNotEmpty(usersBeans.get(0).avatarUrl) && StringUtils.isNotEmpty(usersBeans.get(0).age) && StringUtils.isNotEmpty(usersBeans.get(0).provinceName)) {
                    Message message = mainHandler.obtainMessage(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("msg", contentId);
                    bundle.putString("source", "from_db");
                    bundle.putString("position", where);
                    bundle.putSerializable("info", usersBeans.get(0));
                    message.setData(bundle);
                    message.setTarget(mainHandler);
                    message.sendToTarget();
                } else {
                    //数据库没查询到，批量加载放入批量加载器
                    batchLoader.add(afterAndwithId);
                }
            }

            @Override
            public void onEmpty() {
                //数据库没查询到，批量加载放入批量加载器
                batchLoader.add(afterAndwithId);
            }
        });
        ImMessageThread.getInstance().sendMessageId(uid);
    }


    /**
     * Groups the batched keys by uid, skipping empty keys, keys with fewer than three parts and
     * empty uids. Example: chat_1_u9 and list_2_u9 give uidLists [u9, u9] and map u9 to both keys
     * in arrival order, which is the order fetchProfiles answers them in.
     */
    @SuppressLint("CheckResult")
    @Override
    public void dispatchBatch(List<String> afterAndwihId) {
        List<String> uidLists = new ArrayList();
        Map<String, List<String>> aftersAndWithIds = new HashMap<>();
        for (int i = 0; i < afterAndwihId.size(); i++) {
            if (!StringUtils.isEmpty(afterAndwihId.get(i))) {
                String[] strs = afterAndwihId.get(i).split("_");
                if (strs.length >= 3) {
                    String uid = strs[2];
                    if (!StringUtils.isEmpty(uid)) {
                        uidLists.add(uid);
                        if (ListUtils.isNotEmpty(aftersAndWithIds.get(uid))) {
                            List<String> exist = aftersAndWithIds.get(uid);
                            exist.add(afterAndwihId.get(i));
                            aftersAndWithIds.put(uid, exist);
                        } else {
                            List<String> afterIds = new ArrayList<>();
                            afterIds.add(afterAndwihId.get(i));
                            aftersAndWithIds.put(uid, afterIds);
                        }
                    }
                }
            }
        }

        // If no valid key remains, no request is made and the callbacks for those keys stay in
        // pendingCallbacks.
        if (ListUtils.isNotEmpty(uidLists) && MapUtils.isMapNotEmpty(aftersAndWithIds)) {
            fetchProfiles(uidLists, aftersAndWithIds);
        }
    }


    //key格式为 position_msg_uid，每个key对应一个回调；依次从内存、数据库、网络查找
    public void requestUserInfo(String afterAndwithId, UserInfoCallback callback) {
        // The callback is stored before the key is checked, so it is registered even when the key
        // has fewer than three parts and the method returns early.
        pendingCallbacks.put(afterAndwithId, callback);
        String[] strs = afterAndwithId.split("_");
        if (strs.length<3){
            return;
        }
        String where = strs[0];
        String contentId = strs[1];
        String uid = strs[2];
        // A memory hit is also delivered by posting a message with what 1, not by calling back
        // directly, so the callback runs on the main thread like the other paths.
        if (MapUtils.isMapNotEmpty(UserManager.getInstance().getUserCache())) {
            UsersBean user = (UsersBean) UserManager.getInstance().getUserCache().get(uid);
            if (user != null) {
                Message message = mainHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("msg", contentId);
                bundle.putString("source", "from_memory");
                bundle.putString("position", where);
                bundle.putSerializable("info", user);
                message.setData(bundle);
                message.setTarget(mainHandler);
                message.sendToTarget();
            } else {
                loadFromDatabase(afterAndwithId);
            }
        } else {
            loadFromDatabase(afterAndwithId);
        }

    }
}
