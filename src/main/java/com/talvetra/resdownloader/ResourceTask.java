/*
 * Mutable record describing one resource download: its name, type, source URL, size, progress,
 * fetched config, and the forced, resumable and cancelled flags.
 */
package com.talvetra.resdownloader;

import com.talvetra.resdownloader.model.DownloadConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResourceTask {
    /**
     * Values meant for the type field. Nothing in this class checks that a given type is one of
     * them.
     */
    public static final int TYPE_FILE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_PACKAGE = 3;

    /**
     * Marker for int parameters that carry a task type. Source retention means it is dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadFlag {
    }

    /**
     * url, response and cancelled are volatile, so writes made on one thread are seen by others.
     * The other fields have no such guarantee.
     */
    private volatile String url;
    private String name;
    private long size = 0L;
    private volatile DownloadConfig response;
    private int type;
    private boolean forced;
    private int progress;
    private boolean resumable = true;// 是否可断点续传
    /**
     * Only records the request. Code that runs the download has to poll isCancelled to stop.
     */
    private volatile boolean cancelled;

    /**
     * Defaults to resumable.
     */
    public ResourceTask(String name, boolean forced, @DownloadFlag int type) {
        this(name, forced, type, true);
    }

    public ResourceTask(String name, boolean forced, @DownloadFlag int type, boolean resumable) {
        this.name = name;
        this.type = type;
        this.forced = forced;
        this.resumable = resumable;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public DownloadConfig getResponse() {
        return response;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setResponse(DownloadConfig response) {
        this.response = response;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isForced() {
        return forced;
    }

    @Override
    public String toString() {
        // Returns only the name, which may be null.
        return name;
    }
}
