package app.beauty;

import com.talvetra.resdownloader.k;

/**
 * Model load listener that ignores every event, for callers that must pass one but need no
 * progress or result.
 */
public class NoOpModelLoadListener implements k {
    @Override
    public void a() {}

    @Override
    public void b(int errorId, String message) {}

    @Override
    public void onProcess(int progress, double bytesPerSecond) {}

    @Override
    public void onSuccess() {}
}
