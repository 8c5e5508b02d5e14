/*
 * Settings for the login service, created only through the nested Builder because the constructor
 * is private. Callers chain setters on Builder and then call build. build checks appId, context
 * and timeout, then copies every field into a new AuthConfig. The copy cannot be changed
 * afterwards because AuthConfig exposes only getters. Fields other than appId, context and timeout
 * pass through unchecked and may stay null.
 */
package com.galravan.authbase;

import android.content.Context;
import android.text.TextUtils;

public class AuthConfig {

    private String appId;
    private String secret;
    private String version;
    private String sign;
    private String channel;
    private String packageName;
    private String alias;
    private int timeout;
    private boolean enableLog;
    private String bizId;
    private String bizSecret;
    private String productId;
    private String productKey;
    private UIConfig uiConfig;

    /**
     * Always an application context: the constructor swaps whatever was given to the builder for
     * its getApplicationContext().
     */
    private Context context;

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public String getVersion() {
        return version;
    }

    public Context getContext() {
        return context;
    }

    public String getSign() {
        return sign;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAlias() {
        return alias;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizSecret() {
        return bizSecret;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public UIConfig getUiConfig() {
        return uiConfig;
    }

    /**
     * Called only from Builder.build after its checks, so builder.context is known to be non-null
     * when getApplicationContext is called below.
     */
    private AuthConfig(Builder builder) {
        this.appId = builder.appId;
        this.secret = builder.secret;
        this.version = builder.version;
        this.sign = builder.sign;
        this.channel = builder.channel;
        this.packageName = builder.packageName;
        this.alias = builder.alias;
        this.timeout = builder.timeout;
        this.enableLog = builder.enableLog;
        this.bizId = builder.bizId;
        this.bizSecret = builder.bizSecret;
        this.productId = builder.productId;
        this.productKey = builder.productKey;
        this.uiConfig = builder.uiConfig;
        // Keeping the application context instead of the given one means a config that outlives an
        // Activity holds no reference to that Activity.
        this.context = builder.context.getApplicationContext();
    }

    /**
     * Mutable collector for AuthConfig values. Each setter returns this so calls can be chained,
     * and build can run repeatedly to produce separate configs from the current values.
     */
    public static final class Builder {

        private String appId;
        private String secret;
        private String version;
        private String sign;
        private String channel;
        private Context context;
        private String packageName;
        private String alias;
        /**
         * Starts at AuthConstants.DEFAULT_TIMEOUT, so build passes its timeout check unless
         * setTimeout supplies zero or a negative value.
         */
        private int timeout = AuthConstants.DEFAULT_TIMEOUT;
        private boolean enableLog;
        private String bizId;
        private String bizSecret;
        private String productId;
        private String productKey;
        private UIConfig uiConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Checks run in order and stop at the first failure: appId null or empty, then context
         * null, then timeout not positive. For example, setAppId("") with no context throws the
         * appId message, and setTimeout(0) on an otherwise valid builder throws "timeout error:0".
         */
        public AuthConfig build() {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalStateException("appId must't be null");
            } else if (context == null) {
                throw new IllegalStateException("context must't be null");
            } else if (timeout <= 0) {
                throw new IllegalStateException("timeout error:" + timeout);
            }
            return new AuthConfig(this);
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setBizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder setBizSecret(String bizSecret) {
            this.bizSecret = bizSecret;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public Builder setUiConfig(UIConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }
    }
}
