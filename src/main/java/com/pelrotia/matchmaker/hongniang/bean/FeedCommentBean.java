/*
 * Models one page of first-level comments on a feed, each carrying its own replies. The outer bean
 * holds feedId, the page index, replyNum, remain and an ArrayList of FeedCommentItem. Each item
 * holds the author, the user it replies to, time, text, like and thumb counts, status, sonNum and
 * a list of SonsBean replies. Only the nested classes implement Serializable, so items and replies
 * can go through Java serialization on their own while the outer bean cannot. Every member is
 * private and reached through plain getters and setters.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedCommentBean {

    private String feedId;
    /**
     * index, replyNum and remain are independent ints; this class neither relates them nor checks
     * their ranges.
     */
    private int index;
    private int replyNum;
    private int remain;
    /**
     * Null until setInfos is called; getInfos returns this same list, so changes made through it
     * show up in the bean.
     */
    private ArrayList<FeedCommentItem> infos;

    public String getFeedId() {
        return feedId;
    }

    public int getIndex() {
        return index;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getRemain() {
        return remain;
    }

    public ArrayList<FeedCommentItem> getInfos() {
        return infos;
    }

    /**
     * Setters store values with no checks, so null and negative numbers are accepted as given.
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setInfos(ArrayList<FeedCommentItem> infos) {
        this.infos = infos;
    }

    /**
     * Static nested, so an item holds no reference to an outer FeedCommentBean; a non-static inner
     * class would carry that non-serializable outer instance into serialization.
     */
    public static class FeedCommentItem implements Serializable {
        /**
         * Ids are plain strings, so any id format is kept verbatim.
         */
        private String commentId;
        private String replyUid;
        private String replyUserName;
        private String uid;
        private String userName;
        private String userSex;
        private String age;
        private String avatar;
        /**
         * Stored as a raw long; this class does not fix its unit.
         */
        private long time;
        private String text;
        private int like;
        private String status;
        /**
         * sonNum is stored separately from sons, so it can differ from sons.size(); nothing here
         * keeps the two in step.
         */
        private int sonNum;
        /**
         * Declared as List, so serializing an item succeeds only if the list assigned here is
         * itself serializable; its elements are SonsBean, which is.
         */
        private List<SonsBean> sons;
        private long thumbNum;

        public String getCommentId() {
            return commentId;
        }

        public String getReplyUid() {
            return replyUid;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public int getLike() {
            return like;
        }

        public String getStatus() {
            return status;
        }

        public int getSonNum() {
            return sonNum;
        }

        /**
         * Returns the stored list itself, or null when setSons was never called.
         */
        public List<SonsBean> getSons() {
            return sons;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setReplyUid(String replyUid) {
            this.replyUid = replyUid;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSonNum(int sonNum) {
            this.sonNum = sonNum;
        }

        public void setSons(List<SonsBean> sons) {
            this.sons = sons;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        /**
         * Reply entries carry the same author, reply-target, text, status and time fields as
         * FeedCommentItem but no counts or child list, so replies stop at this depth.
         */
        public static class SonsBean implements Serializable{

            private String age;
            private String avatar;
            private String commentId;
            private String replyUid;
            private String replyUserName;
            private String status;
            private String text;
            private long time;
            private String uid;
            private String userName;
            private String userSex;

            public String getAge() {
                return age;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getReplyUid() {
                return replyUid;
            }

            public String getReplyUserName() {
                return replyUserName;
            }

            public String getStatus() {
                return status;
            }

            public String getText() {
                return text;
            }

            public long getTime() {
                return time;
            }

            public String getUid() {
                return uid;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setReplyUid(String replyUid) {
                this.replyUid = replyUid;
            }

            public void setReplyUserName(String replyUserName) {
                this.replyUserName = replyUserName;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            /**
             * Prints commentId, text, uid, userName, userSex, avatar, age and time; replyUid,
             * replyUserName and status are left out.
             */
            @Override
            public String toString() {
                return "SonsBean{" +
                        "commentId='" + commentId + '\'' +
                        ", text='" + text + '\'' +
                        ", uid='" + uid + '\'' +
                        ", userName='" + userName + '\'' +
                        ", userSex='" + userSex + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", age='" + age + '\'' +
                        ", time=" + time +
                        '}';
            }
        }
    }
}
