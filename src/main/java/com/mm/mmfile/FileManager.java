package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the finished log files of each business with an uploader, every interval seconds;
 * a file is deleted once its upload succeeded. The file being written is left alone.
 */
final class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final Map<FileUploadConfig, ScheduledFuture<?>> tasks = new HashMap<>();

    private FileManager() {
    }

    static FileManager getInstance() {
        return INSTANCE;
    }

    synchronized void addUploadConfig(final FileUploadConfig config) {
        if (config == null || tasks.containsKey(config)) {
            return;
        }
        schedule(config);
    }

    private void schedule(final FileUploadConfig config) {
        if (!config.isEnabled() || config.getUploader() == null || config.getInterval() <= 0) {
            tasks.put(config, null);
            return;
        }
        tasks.put(config, scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                upload(config);
            }
        }, config.getInterval(), config.getInterval(), TimeUnit.SECONDS));
    }

    synchronized void setInterval(FileUploadConfig config, long interval) {
        if (config == null) {
            return;
        }
        config.setInterval(interval);
        ScheduledFuture<?> old = tasks.remove(config);
        if (old != null) {
            old.cancel(false);
        }
        schedule(config);
    }

    void flushAll() {
        for (MMFile file : MMFile.all()) {
            file.flush();
        }
    }

    void onFilesTrimmed(String info) {
        MMLog.info("MMFile", "files trimmed %s", info);
    }

    private void upload(FileUploadConfig config) {
        FileWriteConfig writeConfig = BusinessRegistry.findWriteConfig(config);
        if (writeConfig == null) {
            return;
        }
        MMFile writer = MMFile.peek(writeConfig);
        File current = writer == null ? null : writer.currentFile();
        File[] files = MMFile.dirOf(writeConfig).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || file.equals(current)) {
                continue;
            }
            try {
                if (config.getUploader().upload(file)) {
                    file.delete();
                }
            } catch (Exception e) {
                MMLog.error("MMFile", e);
            }
        }
    }
}
