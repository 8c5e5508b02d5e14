/*
 * Handles an UploadCallback for a FeedDetailActivity: on start it clears the progress indicator,
 * swaps the chat-or-like icon to the chat image, marks the feed author as followed and opens a
 * chat with the gift panel; on an ApiException with code 40005 it finishes the activity.
 */
package com.pelrotia.matchmaker.hongniang.activity

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.view.ProgressHelper

class FeedDetailChatCallbackA(private val activity: FeedDetailActivity) : UploadCallback {
    /**
     * Nothing happens on finish; all handling is in onStart and onError.
     */
    override fun onFinish() {
    }

    override fun onError(throwable: Throwable) {
        ProgressHelper.dismiss()
        if (throwable is ApiException) {
            // Any other code, or any non-API throwable, only dismisses the progress indicator and
            // leaves the screen open.
            if (throwable.code == 40005) {
                activity.finish()
            }
        }
    }

    override fun onStart() {
        ProgressHelper.dismiss()
        FeedDetailActivity.getIvChatOrZan(activity).setImageResource(R.drawable.bg_si_liao)
        // With no feed item, follow is not set and the chat receives null uid, name and avatar
        // through the safe calls.
        FeedDetailActivity.getFeedItem(activity)?.apply {
            follow = 1
        }
        ChatActivity.startChatWithGiftPanel(
            FeedDetailActivity.getActivity(activity),
            FeedDetailActivity.getFeedItem(activity)?.uid,
            FeedDetailActivity.getFeedItem(activity)?.userName,
            FeedDetailActivity.getFeedItem(activity)?.avatarUrl,
            "msg",
            "dynamicTab",
            FeedDetailActivity.getInnerSource(activity)
        )
    }
}
