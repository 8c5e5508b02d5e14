package com.talvetra.momo.mulog;

import android.content.Context;

import java.io.File;

/**
 * Settings of {@link MuLog}: debug, uploader, upload strategy and upload parameters.
 */
public class MuLogConfig {

    /**
     * When and from where logs are uploaded.
     */
    public abstract static class UploadStrategy {
        private final boolean wifiOnly;
        Context context;

        /** @param wifiOnly upload only on wifi */
        public UploadStrategy(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
        }

        public boolean isWifiOnly() {
            return wifiOnly;
        }

        /** Directory of the log files; by default "mulog" in the app's files dir. */
        protected String getLogDirPath() {
            return context == null ? null : new File(context.getFilesDir(), "mulog").getAbsolutePath();
        }

        /** Seconds between uploads. */
        public abstract int getUploadInterval();

        public abstract boolean isEnabled();
    }

    final boolean debug;
    final MuLogUploader uploader;
    final UploadStrategy uploadStrategy;
    final MuLogParamsProvider paramsProvider;

    private MuLogConfig(Builder b) {
        debug = b.debug;
        uploader = b.uploader;
        uploadStrategy = b.uploadStrategy;
        paramsProvider = b.paramsProvider;
    }

    public static class Builder {
        private boolean debug;
        private MuLogUploader uploader;
        private UploadStrategy uploadStrategy;
        private MuLogParamsProvider paramsProvider;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUploader(MuLogUploader uploader) {
            this.uploader = uploader;
            return this;
        }

        public Builder setUploadStrategy(UploadStrategy uploadStrategy) {
            this.uploadStrategy = uploadStrategy;
            return this;
        }

        public Builder setParamsProvider(MuLogParamsProvider paramsProvider) {
            this.paramsProvider = paramsProvider;
            return this;
        }

        public MuLogConfig build() {
            return new MuLogConfig(this);
        }
    }
}
