/*
 * Handles the like request that LikeOptionsCallback.onProceed sends with mode 1. On start it marks
 * the profile as followed and notifies EventBus subscribers. On finish it opens chat, and on error
 * it may still apply the followed state. Every step mirrors LikeChatCallback.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.RefreshHomeEvent;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class LikeSuccessCallback implements UploadCallback {

    final LikeOptionsCallback callback;

    LikeSuccessCallback(LikeOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        LoadingDialog.dismissLoading();
        // These writes reach straight into the activity's package-private fields and views, so the
        // activity must have its views bound before the request reports its start.
        callback.activity.followState = 1;
        callback.activity.sayHelloView.setVisibility(View.GONE);
        callback.activity.sayHelloTipView.setVisibility(View.GONE);
        LoadingDialog.dismissLoading();
        callback.activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
        // RefreshHomeEvent(1, targetUserId) goes to every EventBus subscriber of that event type.
        EventBus.getDefault().post(new RefreshHomeEvent(1, callback.activity.targetUserId));
    }

    @Override
    public void onFinish() {
        // Example: likeType 3 calls startChatWithAutoActions with trailing 0,1; likeType 1 with
        // 1,0; likeType 2 or any other value calls startChatWithGiftPanel.
        if (callback.likeType == 3) {
            ChatActivity.startChatWithAutoActions(callback.activity,
                    callback.activity.targetUserId,
                    callback.activity.profile.userName,
                    callback.activity.profile.avatarUrl + "", "msg",
                    "ownPage",
                    callback.activity.sourceTag, 0, 1
            );
        } else if (callback.likeType == 1) {
            ChatActivity.startChatWithAutoActions(callback.activity,
                    callback.activity.targetUserId,
                    callback.activity.profile.userName,
                    callback.activity.profile.avatarUrl + "", "msg",
                    "ownPage",
                    callback.activity.sourceTag, 1, 0
            );
        } else {
            ChatActivity.startChatWithGiftPanel(callback.activity,
                    callback.activity.targetUserId,
                    callback.activity.profile.userName,
                    callback.activity.profile.avatarUrl + "", "msg",
                    "ownPage",
                    callback.activity.sourceTag);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LoadingDialog.dismissLoading();
        // Code 10408 is handled as the followed state for the page: the same field and view
        // changes as onStart, but no event is posted and no chat opens.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 10408) {
            callback.activity.followState = 1;
            callback.activity.sayHelloView.setVisibility(View.GONE);
            callback.activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
            callback.activity.sayHelloTipView.setVisibility(View.GONE);
        }
    }
}
