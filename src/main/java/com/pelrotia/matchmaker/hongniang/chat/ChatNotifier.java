package com.pelrotia.matchmaker.hongniang.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.talvetra.basechat.album.Photo;
import com.pelrotia.matchmaker.bean.GreetReCommendResponse;
import com.pelrotia.matchmaker.bean.UploadImageBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.PictureSendUtils;
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback;

import java.util.List;

/**
 * Chat-side effects of greeting / liking from lists: the greeted users get a chat with the
 * greeting in it; also photo sending from the album panel.
 */
public class ChatNotifier {

    /** After a batch like: every greeted user gets the greeting line in their chat. */
    public static void notifyBatchGreet(List<GreetReCommendResponse.InfosBean> greeted,
                                        List<GreetReCommendResponse.InfosBean> succeeded) {
        List<GreetReCommendResponse.InfosBean> list = succeeded != null && !succeeded.isEmpty() ? succeeded : greeted;
        if (list == null) {
            return;
        }
        String self = UserManager.getInstance().getUid();
        for (GreetReCommendResponse.InfosBean info : list) {
            String text = TextUtils.isEmpty(info.getGreetText()) ? "你好" : info.getGreetText();
            ChatMessageSender.sendMessage(self, info.getUid(), text);
        }
    }

    public static void onGreetSuccess(List<GreetReCommendResponse.InfosBean> greeted,
                                      List<GreetReCommendResponse.InfosBean> succeeded) {
        notifyBatchGreet(greeted, succeeded);
    }

    /** Same, with the uids that were greeted successfully. */
    public static void onGreetSuccess(List<GreetReCommendResponse.InfosBean> greeted,
                                      java.util.Collection<String> succeededUids) {
        List<GreetReCommendResponse.InfosBean> succeeded = new java.util.ArrayList<>();
        if (greeted != null && succeededUids != null) {
            for (GreetReCommendResponse.InfosBean info : greeted) {
                if (succeededUids.contains(info.getUid())) {
                    succeeded.add(info);
                }
            }
        }
        notifyBatchGreet(greeted, succeeded);
    }

    public static void removeSession(String type, String remoteId) {
        ChatMessageSender.removeSession(type, remoteId);
    }

    /** Mutual like from a list row (the other side already likes the user). */
    public static void notifyMutualLike(Activity activity, String uid, String isMatchMaker, String userName,
                                        String userSex, String avatar, String source, String sourceV2,
                                        boolean orNewSession, UploadCallback callback) {
        ChatMessageSender.accost(activity, uid, isMatchMaker, userName, userSex, avatar, source, sourceV2,
                orNewSession, callback);
    }

    /** One-way follow from a list row. */
    public static void notifyFollow(Activity activity, String uid, String userName, String userSex, String avatar,
                                    String source, String sourceV2, boolean orNewSession, boolean showToast,
                                    int likeType, UploadCallback callback) {
        ChatMessageSender.likePeopleFromAccost(activity, uid, userName, userSex, avatar, source, sourceV2, null,
                orNewSession, showToast, likeType, callback);
    }

    /** Queues a picked album photo for upload and sending to uid. */
    public static void sendPhoto(String uid, Photo photo) {
        if (photo == null || TextUtils.isEmpty(photo.path)) {
            return;
        }
        UploadImageBean bean = new UploadImageBean("", "0", "chat", uid, String.valueOf(System.currentTimeMillis()),
                photo.path, String.valueOf(photo.width), String.valueOf(photo.height));
        PictureSendUtils.getInstance().addImage(bean);
    }
}
