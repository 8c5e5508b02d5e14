/*
 * Implements every DownloadCallback method as an empty body, so a subclass overrides only the
 * events it needs.
 */
package com.talvetra.resdownloader;

public class DownloadCallbackAdapter implements DownloadCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String info) {

    }

    @Override
    public void onProcess(int process, double speed) {

    }

    @Override
    public void onSuccess() {

    }
}
