/*
 * Turns a click on a comment view into a static call to FeedDetailAdapter.onZanClick, passing the
 * clicked View as well. The two Ref.ObjectRef holders are passed as references, so any value
 * onZanClick stores in them is seen by every other holder of the same Ref.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View

import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean

import kotlin.jvm.internal.Ref

/**
 * Forwards the click to FeedDetailAdapter together with the captured comment state.
 */
class FeedCommentClickListener(
    private val adapter: FeedDetailAdapter,
    private val commentItem: FeedCommentBean.FeedCommentItem,
    private val replyItem: FeedCommentBean.FeedCommentItem,
    private val lastCheck: Ref.ObjectRef<*>,
    private val itemCheck: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(v: View) {
        FeedDetailAdapter.onZanClick(adapter, commentItem, replyItem, lastCheck, itemCheck, v)
    }

}
