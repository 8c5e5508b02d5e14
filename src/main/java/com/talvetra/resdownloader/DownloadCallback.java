/*
 * Callback contract for resource downloads: start, error, progress and success events.
 */
package com.talvetra.resdownloader;

/**
 * 资源下载的回调接口
 */
public interface DownloadCallback {
    void onStart();
    void onError(int code, String info);
    void onProcess(int percent, double speed);
    void onSuccess();
}
