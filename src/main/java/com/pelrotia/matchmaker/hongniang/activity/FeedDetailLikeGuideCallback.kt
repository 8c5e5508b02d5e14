/*
 * Toggles the like on one feed item once the real-people guide reports success. onSuccess sends a
 * thumbUp request and, only after the server accepts it, logs the click, adjusts the item's count
 * and like flag, and refreshes the activity's like icon and counter through setLikeCountStatic.
 * Request errors, guide errors and the guide-shown event are all ignored, so a failed request
 * leaves the item unchanged.
 */
package com.pelrotia.matchmaker.hongniang.activity

import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil

class FeedDetailLikeGuideCallback(
    private val feedItem: FeedItemData,
    private val activity: FeedDetailActivity
) : RealPeopleGuideHelper.RealPeopleGuideCallback {
    override fun onSuccess() {
        // The request type is the opposite of the current state: liked (1) sends 0 to cancel,
        // anything else sends 1.
        val type = if (feedItem.like == 1) 0 else 1
        ApiHelper.getApiService().thumbUp("thumbUp", feedItem.feedId, type)
            .compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers())
            .subscribe({ o: Any ->
                if (feedItem.like == 1) {
                    StatUtil.logNewsClick(
                        "news_like_cancel", FeedDetailActivity.getInnerSource(
                            activity
                        ), feedItem.feedId, FeedDetailActivity.getFeedItem(activity)?.uid
                    )
                    // 取消点赞
                    feedItem.thumbNum = feedItem.thumbNum - 1
                    val newNum: Long
                    // The count is clamped at zero: thumbNum 0 while liked becomes -1 and is reset
                    // to 0, whereas 5 becomes 4.
                    if (feedItem.thumbNum < 0) {
                        feedItem.thumbNum = 0.toLong()
                        newNum = 0
                    } else {
                        newNum = feedItem.thumbNum
                    }
                    feedItem.like = 0
                    FeedDetailActivity.setLikeCountStatic(
                        activity, 0, newNum, true, true,
                        FeedDetailActivity.getIvZan(activity),
                        FeedDetailActivity.getLikeSwitcher(activity)
                    )
                } else {
                    StatUtil.logNewsClick(
                        "news_like", FeedDetailActivity.getInnerSource(
                            activity
                        ), feedItem.feedId, FeedDetailActivity.getFeedItem(activity)?.uid
                    )
                    //点赞
                    feedItem.thumbNum = feedItem.thumbNum + 1
                    // Example: an unliked item with thumbNum 5 shows 6 after this step.
                    val newNum = feedItem.thumbNum
                    feedItem.like = 1
                    FeedDetailActivity.setLikeCountStatic(
                        activity, 1, newNum, true, true,
                        FeedDetailActivity.getIvZan(activity),
                        FeedDetailActivity.getLikeSwitcher(activity)
                    )
                }
            }) { e: Throwable -> }
    }

    /**
     * Guide errors are ignored, so no request is sent and the item stays as it was.
     */
    override fun onError(thread: Throwable) {
    }

    override fun onShowGuide() {
    }
}
