package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信息流评论二级回复内容
 */
public class FeedSonComment implements Serializable {
    /**
     * Second-level replies under one comment. lastId is the cursor for fetching the next batch.
     */
    public String feedId;
    public String parentCommentId;//一级评论id
    public int replyNum;//回复总数
    public int index;//页码
    public int remain;//剩余回复数量
    /**
     * Sent back to the server to load the following page of replies.
     */
    public String lastId;//游标
    public ArrayList<SonCommentItem> infos;//评论列表


    public static class SonCommentItem implements Serializable {
        public String commentId;//评论id（二级回复）
        public String status;//状态
        public String text;//回复内容
        public String uid;//发表评论的用户id
        public String userName;//发表评论的用户名
        public String userSex;//发表评论的用户性别
        public String avatar;//发表评论的用户头像
        public String age;//年龄
        public long time;//时间戳
        public String replyUid;//被回复评论的用户ID
        public String replyUserName;//被回复评论的用户名
    }
}
