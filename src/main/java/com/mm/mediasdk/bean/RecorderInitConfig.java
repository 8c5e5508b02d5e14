package com.mm.mediasdk.bean;

/**
 * Start-up settings of the media SDK: the app key (used as app id) and the app's version.
 */
public class RecorderInitConfig {
    private final String appId;
    private final int userVersionCode;
    private final String userVersionName;

    private RecorderInitConfig(Builder builder) {
        this.appId = builder.appId;
        this.userVersionCode = builder.userVersionCode;
        this.userVersionName = builder.userVersionName;
    }

    public String getAppId() {
        return appId;
    }

    public int getUserVersionCode() {
        return userVersionCode;
    }

    public String getUserVersionName() {
        return userVersionName;
    }

    public static class Builder {
        private final String appId;
        private int userVersionCode;
        private String userVersionName = "";

        public Builder(String appKey) {
            this.appId = appKey;
        }

        public Builder setUserVersionCode(int code) {
            this.userVersionCode = code;
            return this;
        }

        public Builder setUserVersionName(String name) {
            this.userVersionName = name == null ? "" : name;
            return this;
        }

        public RecorderInitConfig build() {
            return new RecorderInitConfig(this);
        }
    }
}
