/*
 * Implements every DownloadCallback method with an empty body, so the events it receives are
 * ignored.
 */
package app.beauty;

import com.talvetra.resdownloader.DownloadCallback;

public class NoOpModelLoadListener implements DownloadCallback {
    @Override
    public void onStart() {}

    @Override
    public void onError(int errorId, String message) {}

    @Override
    public void onProcess(int progress, double bytesPerSecond) {}

    @Override
    public void onSuccess() {}
}
