/*
 * When a dialog reports dismissal, opens the chat screen for the profile held by the
 * PersonProfilerActivity inside the given SayHelloCallback, choosing the chat variant from that
 * callback's type.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class DismissChatListener implements DismissListener {

    /**
     * Supplies both the type and the profiler activity whose target user, profile name, avatar and
     * source tag fill the chat call.
     */
    final SayHelloCallback callback;

    DismissChatListener(SayHelloCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        // Type 3 and type 1 both open chat with automatic actions but swap the last two flags (0,1
        // versus 1,0); any other type, such as 2, opens chat with the gift panel instead.
        if (callback.type == 3) {
            ChatActivity.startChatWithAutoActions(callback.activity,
                    callback.activity.targetUserId,
                    callback.activity.profile.userName,
                    callback.activity.profile.avatarUrl + "", "msg",
                    "ownPage",
                    callback.activity.sourceTag, 0, 1
            );
        } else if (callback.type == 1) {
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
}
