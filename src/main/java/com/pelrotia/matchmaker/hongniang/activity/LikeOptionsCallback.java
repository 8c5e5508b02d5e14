/*
 * Routes the outcome of a HeartBeatHelper check into one of three like paths for the profiler
 * activity. It carries the like type through to whichever callback later opens chat.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper;

class LikeOptionsCallback implements HeartBeatHelper.HeartBeatCallback {

    final int likeType;
    final PersonProfilerActivity activity;

    LikeOptionsCallback(PersonProfilerActivity activity, int likeType) {
        this.activity = activity;
        this.likeType = likeType;
    }

    @Override
    public void onUnavailable() {
        // Falls back to the activity's own sendLike with the same like type, bypassing
        // ChatMessageSender.
        activity.sendLike(likeType);
    }

    @Override
    public void onProceed() {
        // Mode 1 pairs with LikeSuccessCallback; onFreePickupAvailable sends the same request with
        // mode 2 and LikeChatCallback instead.
        ChatMessageSender.likePeopleFromAccost(activity, activity.targetUserId, activity.profile.userName, activity.profile.sex, activity.profile.avatarUrl, "likeis001", activity.sourceTag, activity.discoverType, false, true, 1, new LikeSuccessCallback(this));
    }

    @Override
    public void onFreePickupAvailable() {
        ChatMessageSender.likePeopleFromAccost(activity, activity.targetUserId, activity.profile.userName, activity.profile.sex, activity.profile.avatarUrl, "likeis001", activity.sourceTag, activity.discoverType, false, true, 2, new LikeChatCallback(this));
    }
}
