/*
 * Reacts to the like request that LikeOptionsCallback.onFreePickupAvailable sends with mode 2. On
 * start it updates the profiler activity's follow state and views and notifies EventBus
 * subscribers. On finish it opens chat in a variant picked by the like type. On error it may still
 * apply the followed state. Every step matches LikeSuccessCallback; only the request mode that
 * leads here differs.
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

class LikeChatCallback implements UploadCallback {

    final LikeOptionsCallback callback;

    LikeChatCallback(LikeOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        LoadingDialog.dismissLoading();
        // followState 1 plus hiding both say-hello views marks the profile as already followed,
        // and zanChatIcon is switched to the chat drawable.
        callback.activity.followState = 1;
        callback.activity.sayHelloView.setVisibility(View.GONE);
        callback.activity.sayHelloTipView.setVisibility(View.GONE);
        LoadingDialog.dismissLoading();
        callback.activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
        // Posted on the default EventBus, so every subscriber to RefreshHomeEvent receives kind 1
        // together with the target user id.
        EventBus.getDefault().post(new RefreshHomeEvent(1, callback.activity.targetUserId));
    }

    @Override
    public void onFinish() {
        // Same mapping as DismissChatListener: likeType 3 gives trailing flags 0,1, likeType 1
        // gives 1,0, and anything else opens the gift-panel chat.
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
        // Only an ApiException with code 10408 applies the followed state, and it posts no event
        // and opens no chat; any other error just closes the loading dialog.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 10408) {
            callback.activity.followState = 1;
            callback.activity.sayHelloView.setVisibility(View.GONE);
            callback.activity.zanChatIcon.setImageResource(R.drawable.bg_profile_chat);
            callback.activity.sayHelloTipView.setVisibility(View.GONE);
        }
    }
}
