package com.mm.mmfile.core;

/**
 * Where and how one log business is written: folder, file name prefix, how many files are kept
 * (0 no limit), the largest file size before a new file starts, and a listener of file events.
 */
public class FileWriteConfig {
    private final String logDir;
    private final String filePrefix;
    private final int maxFileCounts;
    private final long maxFileSize;
    private final IMMFileEventListener listener;

    private FileWriteConfig(Builder builder) {
        this.logDir = builder.logDir;
        this.filePrefix = builder.filePrefix;
        this.maxFileCounts = builder.maxFileCounts;
        this.maxFileSize = builder.maxFileSize;
        this.listener = builder.listener;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public int getMaxFileCounts() {
        return maxFileCounts;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public IMMFileEventListener getListener() {
        return listener;
    }

    public static final class Builder {
        private String logDir;
        private String filePrefix = "mmfile";
        private int maxFileCounts;
        private long maxFileSize = 2 * 1024 * 1024L;
        private IMMFileEventListener listener;

        public Builder withLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder withFilePrefix(String prefix) {
            this.filePrefix = prefix;
            return this;
        }

        public Builder withMaxFileCounts(int count) {
            this.maxFileCounts = count;
            return this;
        }

        public Builder withMaxFileSize(long size) {
            this.maxFileSize = size;
            return this;
        }

        public Builder withListener(IMMFileEventListener listener) {
            this.listener = listener;
            return this;
        }

        public FileWriteConfig build() {
            return new FileWriteConfig(this);
        }
    }
}
