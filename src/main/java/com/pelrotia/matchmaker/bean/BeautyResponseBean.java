package com.pelrotia.matchmaker.bean;

/**
 * Beauty settings and RTC log config returned before a video room starts.
 */
public class BeautyResponseBean {
    public BeautyEffect beautyEffect;
    public AgoraLog agoraLog;

    public BeautyEffect getBeautyEffect() {
        return beautyEffect;
    }

    public AgoraLog getAgoraLog() {
        return agoraLog;
    }

    public static class BeautyEffect {
        public String beautyString;
        public String filterString;

        public String getBeautyString() {
            return beautyString;
        }

        public String getFilterString() {
            return filterString;
        }
    }

    public static class AgoraLog {
        public String appKey;
        public String appSecret;
        public String uid;
        public String innerVersion;

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getUid() {
            return uid;
        }

        public String getInnerVersion() {
            return innerVersion;
        }
    }
}
