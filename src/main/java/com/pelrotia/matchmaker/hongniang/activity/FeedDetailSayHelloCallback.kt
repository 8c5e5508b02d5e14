/*
 * Handles an UploadCallback for a FeedDetailActivity: on start it clears the progress indicator,
 * switches the chat-or-like icon to the chat image, sets follow on the feed item and opens a
 * say-hello dialog for its author; an ApiException with code 40005 finishes the activity, other
 * errors only dismiss the progress.
 */
package com.pelrotia.matchmaker.hongniang.activity

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.view.ProgressHelper

class FeedDetailSayHelloCallback(private val activity: FeedDetailActivity) : UploadCallback {
    override fun onFinish() {
    }

    override fun onError(throwable: Throwable) {
        ProgressHelper.dismiss()
        if (throwable is ApiException) {
            if (throwable.code == 40005) {
                activity.finish()
            }
        }
    }

    override fun onStart() {
        ProgressHelper.dismiss()
        FeedDetailActivity.getIvChatOrZan(activity).setImageResource(R.drawable.bg_si_liao)
        FeedDetailActivity.getFeedItem(activity)?.apply {
            follow = 1
        }
        // The sex goes in as text through a string template, so a missing feed item passes the
        // literal "null".
        SayHellowDialog.showFromActivity(
            FeedDetailActivity.getActivity(activity), FeedDetailActivity.getFeedItem(activity)?.avatarUrl,
            "${FeedDetailActivity.getFeedItem(activity)?.userSex}",
            null
        )
    }
}
