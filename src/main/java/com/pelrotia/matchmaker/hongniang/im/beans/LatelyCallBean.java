/*
 * Serializable record of one recent-call entry: call and message ids, the other party's name, sex,
 * avatar and online text, the call type, display type, read state and a timestamp, all as public
 * fields. Equality compares only callId, which is what lets the adapter find rows by call id.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class LatelyCallBean implements Serializable {
    public String callId;
    public String fromId;
    public String msgId;
    public String name;
    public String sex;
    public String avatar;
    public String content;
    public String isReply;
    public String msgCallType;

    public int isBlock;
    public String displayType;
    public String ext;
    public int unreadCount;
    public int msgIsRead;
    public String msgTableName;
    public long timestamp;
    public String onlineTime;

    public LatelyCallBean() {
    }

    /**
     * Builds a key-only bean with just callId set, enough for equals-based lookups such as
     * indexOf.
     */
    public LatelyCallBean(String callId) {
        this.callId = callId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o instanceof LatelyCallBean) {
            LatelyCallBean info = (LatelyCallBean) o;
            // TextUtils.equals treats two null callIds as equal, and instanceof lets a subclass
            // instance match.
            return TextUtils.equals(info.callId, callId);
        }
        return false;
    }

    @Override
    public String toString() {
        // msgCallType, isBlock, displayType and onlineTime are not included in this output.
        return "LatelyCallBean{" +
                "callId='" + callId + '\'' +
                ", fromId='" + fromId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", isReply='" + isReply + '\'' +
                ", ext='" + ext + '\'' +
                ", unreadCount=" + unreadCount +
                ", msgIsRead=" + msgIsRead +
                ", msgTableName='" + msgTableName + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

}
