package talvetra.com.mklibrary.core.utils;

/**
 * Told of errors the kit caught on its own threads.
 */
public interface CrashHandler {
    void onCrash(Throwable throwable);
}
