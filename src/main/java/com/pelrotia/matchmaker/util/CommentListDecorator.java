package com.pelrotia.matchmaker.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.bean.FeedRecordInfo;
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean;
import com.pelrotia.matchmaker.hongniang.bean.FeedSonComment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Exposure reporting of a feed's comment list: each comment shown is reported once with the feed
 * and the comment's author, when scrolling stops. mainComment tells the feed's comments from the
 * replies of one comment; decorate and attach are the two names callers use.
 */
public class CommentListDecorator {
    private RecyclerView recyclerView;
    private List commentList;
    private String feedId;
    private boolean mainComment;
    private HashSet<Integer> reportedPositions = new HashSet<>();

    public CommentListDecorator(RecyclerView recyclerView, List commentList, String feedId, boolean mainComment) {
        this.recyclerView = recyclerView;
        this.commentList = commentList;
        this.feedId = feedId;
        this.mainComment = mainComment;
    }

    public void decorate() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure();
                }
            }
        });
        // 首屏在布局完成后上报
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 1000L);
    }

    public void attach() {
        decorate();
    }

    private void reportExposure() {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager) || commentList == null) {
                return;
            }
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            ArrayList<FeedRecordInfo> infos = new ArrayList<>();
            for (int i = 0; i <= last && i < commentList.size(); i++) {
                if (reportedPositions.contains(i)) continue;
                reportedPositions.add(i);
                Object item = commentList.get(i);
                String uid = null;
                if (item instanceof FeedCommentBean.FeedCommentItem) {
                    uid = ((FeedCommentBean.FeedCommentItem) item).getUid();
                } else if (item instanceof FeedSonComment.SonCommentItem) {
                    uid = ((FeedSonComment.SonCommentItem) item).uid;
                }
                FeedRecordInfo info = new FeedRecordInfo();
                info.news_id = feedId;
                info.to = uid;
                info.button_id = mainComment ? "comment_show" : "reply_show";
                info.inner_source = mainComment ? "feed_detail" : "comment_detail";
                infos.add(info);
            }
            if (!infos.isEmpty()) {
                StatUtil.recordFeedInfosDisplay(infos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
