/*
 * An immutable-by-builder upload setting holding an uploader, an enabled flag and an interval. The
 * only post-build mutator is the package-private setInterval.
 */
package com.mm.mmfile;

/**
 * 日志上传配置信息.
 *
 */
public class FileUploadConfig {

    /**
     * 15 * 60 = 900; the L suffix makes the multiplication long.
     */
    private static final long DEFAULT_INTERVAL = 15 * 60L;

    /**
     * 上传器.
     */
    private FileUploader uploader;

    /**
     * 是否启用上传.
     */
    private boolean enabled;

    /**
     * 上传间隔.
     */
    private long interval;

    public long getInterval() {
        return interval;
    }

    public FileUploader getUploader() {
        return uploader;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Package-private, so only code in com.mm.mmfile can change the interval after construction.
     */
    void setInterval(long interval) {
        this.interval = interval;
    }

    private FileUploadConfig(Builder builder) {
        this.uploader = builder.uploader;
        this.enabled = builder.enabled;
        this.interval = builder.interval;
    }

    public static long getDefaultInterval() {
        return DEFAULT_INTERVAL;
    }

    public final static class Builder {

        private FileUploader uploader;
        /**
         * Uploads default to on; uploader stays null unless withUploader is called.
         */
        private boolean enabled = true;
        private long interval = DEFAULT_INTERVAL;

        public FileUploadConfig build() {
            return new FileUploadConfig(this);
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 上传间隔.
         */
        public Builder withInterval(long interval) {
            // No range check, so zero or negative values are stored as given.
            this.interval = interval;
            return this;
        }

        public Builder withUploader(FileUploader uploader) {
            this.uploader = uploader;
            return this;
        }
    }
}
