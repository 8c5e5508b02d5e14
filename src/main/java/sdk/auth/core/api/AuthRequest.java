/*
 * Carries the settings for one auth request. The nested AuthRequestBuilder collects app
 * credentials, timeout, modules, logger, token provider and feature flags. build passes the
 * builder to the private constructor, which reads every field into a new AuthRequest. Getters
 * expose the values, and only requestId can change afterwards, through a package-private setter.
 */
package sdk.auth.core.api;

import android.content.Context;

/**
 * 请求实体
 *
 */
public class AuthRequest {

    private String appId;
    private String appKey;
    private String secret;
    private long timeout;
    /**
     * This is the same array object the builder held, not a copy, so later edits to that array
     * show up here.
     */
    private AuthModule[] authModules;
    private Context context;
    /**
     * Null unless setLogger was called; nothing here falls back to another logger.
     */
    private AuthLogger logger;
    private boolean enableLocal;
    private boolean enableCache;
    private boolean enableSim;
    private boolean enableBrowser;
    private boolean enableRetry;
    private boolean enableTrace;
    private boolean enableAuto;
    /**
     * Stored as given; this class never calls it.
     */
    private ActivityTokenProvider activityTokenProvider;
    private String requestId;

    /**
     * A builder with only its constructor called yields enableLocal true, timeout -1, every other
     * flag false, and null appKey, secret, modules, requestId, logger and provider.
     */
    private AuthRequest(AuthRequestBuilder builder) {
        context = builder.context;
        appId = builder.appId;
        setRequestId(builder.requestId);
        appKey = builder.appKey;
        timeout = builder.timeout;
        secret = builder.secret;
        authModules = builder.authModules;
        activityTokenProvider = builder.activityTokenProvider;
        logger = builder.logger;

        enableAuto = builder.enableAuto;
        enableCache = builder.enableCache;
        enableBrowser = builder.enableBrowser;
        enableSim = builder.enableSim;
        enableLocal = builder.enableLocal;
        enableTrace = builder.enableTrace;
        enableRetry = builder.enableRetry;
    }

    public ActivityTokenProvider getActivityTokenProvider() {
        return activityTokenProvider;
    }

    public boolean isEnableAuto() {
        return enableAuto;
    }

    public boolean isEnableTrace() {
        return enableTrace;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    /**
     * Returns the held array itself, or null when setAuthModules was never called.
     */
    public AuthModule[] getAuthModules() {
        return authModules;
    }

    public Context getContext() {
        return context;
    }

    public AuthLogger getLogger() {
        return logger;
    }


    public String getAppId() {
        return appId;
    }


    public String getAppKey() {
        return appKey;
    }


    /**
     * -1 when setTimeout was never called; nothing here checks the range.
     */
    public long getTimeout() {
        return timeout;
    }


    public String getSecret() {
        return secret;
    }


    public boolean isEnableSim() {
        return enableSim;
    }

    public boolean isEnableBrowser() {
        return enableBrowser;
    }

    public boolean isEnableLocal() {
        return enableLocal;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Package-private, so only classes in sdk.auth.core.api can change the id after build.
     */
    void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 请求实体构造器
     *
     */
    public static final class AuthRequestBuilder {
        private String appId;
        private String appKey;
        private String secret;
        private AuthModule[] authModules;
        /**
         * The only flag that starts true; the others default to false.
         */
        private boolean enableLocal = true;
        private boolean enableSim;
        private boolean enableTrace;
        private boolean enableCache;
        private boolean enableRetry;
        private boolean enableBrowser;
        private boolean enableAuto;
        private Context context;
        /**
         * Stays -1 unless setTimeout is called.
         */
        private long timeout = -1;
        private String requestId;
        private AuthLogger logger;
        private ActivityTokenProvider activityTokenProvider;

        /**
         * @param context 上下文
         * @param appId   APPID
         */
        public AuthRequestBuilder(Context context, String appId) {
            // Keeps the application context, so no Activity is held; a null context throws
            // NullPointerException here.
            this.context = context.getApplicationContext();
            this.appId = appId;
        }

        /**
         * Each call builds a new request from the builder's current state, and every such request
         * shares the same module array.
         */
        public AuthRequest build() {
            return new AuthRequest(this);
        }

        /**
         * Varargs: a call with no arguments stores an empty array, not null.
         */
        public AuthRequestBuilder setAuthModules(AuthModule... authModules) {
            this.authModules = authModules;
            return this;
        }

        /**
         * Each setter returns this builder so calls can be chained, and a second call to the same
         * setter replaces the first value.
         */
        public AuthRequestBuilder setEnableLocal(boolean enableLocal) {
            this.enableLocal = enableLocal;
            return this;
        }

        public AuthRequestBuilder setEnableCache(boolean enableCache) {
            this.enableCache = enableCache;
            return this;
        }

        public AuthRequestBuilder setEnableSim(boolean enableSim) {
            this.enableSim = enableSim;
            return this;
        }

        public AuthRequestBuilder setEnableBrowser(boolean enableBrowser) {
            this.enableBrowser = enableBrowser;
            return this;
        }

        public AuthRequestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AuthRequestBuilder setEnableRetry(boolean enableRetry) {
            this.enableRetry = enableRetry;
            return this;
        }

        public AuthRequestBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AuthRequestBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public AuthRequestBuilder setEnableTrace(boolean enableTrace) {
            this.enableTrace = enableTrace;
            return this;
        }

        public AuthRequestBuilder setEnableAuto(boolean enableAuto) {
            this.enableAuto = enableAuto;
            return this;
        }

        /**
         * Read once by the request constructor; after that, the request's own setRequestId is the
         * only way to change it.
         */
        public AuthRequestBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public AuthRequestBuilder setLogger(AuthLogger logger) {
            this.logger = logger;
            return this;
        }

        public AuthRequestBuilder setActivityTokenProvider(ActivityTokenProvider activityTokenProvider) {
            this.activityTokenProvider = activityTokenProvider;
            return this;
        }

    }
}
