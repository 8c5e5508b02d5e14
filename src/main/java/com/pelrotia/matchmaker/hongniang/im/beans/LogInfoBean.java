/*
 * Serializable record of one log entry: an id, a wall-clock timestamp, a type, the content, an
 * extra string and an upload flag. Equality compares only logId, so any bean built with just an id
 * can stand in for the full entry in list lookups.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class LogInfoBean implements Serializable {

    public String logId;

    public long timestamp;

    public String type;

    public String content; // log的内容

    public String ext;

    public int isUpload; // 0 未上传 1 已上传

    @Override
    public boolean equals(Object o) {
        if(o == null)
            return false;
        if(o instanceof LogInfoBean){
            LogInfoBean info = (LogInfoBean)o;
            // TextUtils.equals makes two null logIds equal.
            return TextUtils.equals(info.logId, logId);
        }
        return false;
    }

    public LogInfoBean(){}

    public LogInfoBean(String logId, String type, String content) {
        this.logId = logId;
        this.type = type;
        this.content = content;
        // A new entry starts as not uploaded and is stamped with the current time in milliseconds.
        isUpload = 0;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Key-only bean: timestamp and isUpload stay 0, and type and content stay null.
     */
    public LogInfoBean(String logId){
        this.logId = logId;
    }

    @Override
    public String toString() {
        // isUpload is not included in this output.
        return "LogInfoBean{" +
                "logId='" + logId + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", ext='" + ext + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
