/*
 * Resolves user info for a uid and answers a caller-supplied callback on the main thread.
 * requestUserInfo saves the callback under position+uid. It then answers from UserManager's user
 * cache, or asks ImMessageThread for the user, and each answer is sent as a Message to
 * mainHandler. The handler finds the callback, caches users fetched from the server, calls
 * onSuccess or onFailed, and removes the callback. clearCallbacks drops every pending callback, so
 * answers that arrive later are ignored.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;

import java.util.HashMap;
import java.util.List;

public class UserInfoLoader {

    protected static UserInfoLoader instance;
    private String className = UserInfoLoader.class.getSimpleName();

    /**
     * Message what 0 means the user came from the server and is added to the user cache. What 1
     * means a cache hit or a not-found result, and nothing is cached. A null "info" always leads
     * to onFailed.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            String uid = msg.getData().getString("uid");

            int position = msg.getData().getInt("position");

            if (MapUtils.isMapNotEmpty(pendingCallbacks)) {
                // The key joins position and uid as text. For example, position 3 and uid "105"
                // give "3105". A missing key means the callback was already answered or cleared,
                // so the message is dropped.
                if (pendingCallbacks.get(position+uid) != null) {
                    UsersBean response = (UsersBean) msg.getData().getSerializable("info");
                    if (response != null) {
                        if (msg.what == 0) {
                            UserManager.getInstance().getUserCache().put(uid,response);
                        }
                        pendingCallbacks.get(position+uid).onSuccess(response);
                    }else{
                        pendingCallbacks.get(position+uid).onFailed();
                    }
                    pendingCallbacks.remove(position+uid);
                }
            }
        }
    };
    /**
     * Keyed by position+uid. A second request with the same key replaces the first callback, so
     * only the latest one is answered.
     */
    private HashMap<String, UserInfoCallback> pendingCallbacks;

    public static UserInfoLoader getInstance() {
        if (instance == null) {
            synchronized (UserInfoLoader.class) {
                instance = new UserInfoLoader();
            }
        }
        return instance;
    }

    public UserInfoLoader() {
        pendingCallbacks = new HashMap<>();
    }

    @SuppressLint("CheckResult")
    private void sendNotFound(int position, final String uid) {
        Message message = mainHandler.obtainMessage(1);

        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putInt("position", position);
        // Sends no user object, so the handler calls onFailed.
        data.putParcelable("info",null);
        message.setData(data);
        message.setTarget(mainHandler);
        message.sendToTarget();
    }

    /**
     * 请求用户信息，结果通过mainHandler回调
     */
    private void fetchUserFromServer(int position, final String uid) {

        // The callback is kept per uid, so overlapping fetches of different users each get an
        // answer.
        ImMessageThread.getInstance().putUserCallback(uid, new ImMessageThread.UserCallback() {
            @Override
            public void onUsersLoaded(List<UsersBean> usersBeanList) {
                if (ListUtils.isNotEmpty(usersBeanList)) {
                    Message message = mainHandler.obtainMessage(0);
                    Bundle data = new Bundle();
                    data.putString("uid", uid);
                    data.putInt("position", position);
                    // Only the first user in the reply is used.
                    data.putSerializable("info", usersBeanList.get(0));
                    message.setData(data);
                    message.setTarget(mainHandler);
                    message.sendToTarget();
                } else {
                    sendNotFound(position,uid);
                }
            }

            @Override
            public void onEmpty() {
                sendNotFound(position,uid);
            }
        });
        // Sent after the callback is registered, so a fast reply still finds it.
        ImMessageThread.getInstance().sendMessageId(uid);
    }

    /**
     * 根据uid请求用户信息
     * 1. 先检查本地的用户集合，如果有，则直接返回
     * 2. 如果没有，则请求用户信息，得到后加入到集合，再返回
     */
    public void requestUserInfo(int position, final String uid, UserInfoCallback callback) {

        if (pendingCallbacks != null) {
            // Registered before the cache lookup, so even a cache hit, which is also delivered
            // through the handler, finds its callback.
            pendingCallbacks.put(position+uid, callback);
        }

        // An empty cache, or a uid not found in it, falls back to the server fetch.
        if (MapUtils.isMapNotEmpty(UserManager.getInstance().getUserCache())) {
            UsersBean onlineUserBean =(UsersBean) UserManager.getInstance().getUserCache().get(uid);
            if (onlineUserBean != null) {

                Message message = mainHandler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putString("uid", uid);
                data.putInt("position", position);
                data.putSerializable("info", onlineUserBean);
                message.setData(data);
                message.setTarget(mainHandler);
                message.sendToTarget();
            }else{
                fetchUserFromServer(position,uid);
            }
        } else {
            fetchUserFromServer(position,uid);
        }
    }

    public void clearCallbacks() {
        if (MapUtils.isMapNotEmpty(pendingCallbacks)) {
            pendingCallbacks.clear();
        }
    }

    public interface UserInfoCallback {

        void onSuccess(UsersBean usersBeans);

        void onFailed();
    }

}
