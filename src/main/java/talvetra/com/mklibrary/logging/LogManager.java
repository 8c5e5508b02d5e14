/*
 * Process-wide singleton that forwards logging, lookup, upload and status calls to one
 * LogStorageImpl created at class load. Add, event, crash and upload calls catch exceptions so
 * logging failures do not reach callers, while lookup, delete and discard let them propagate.
 * LogTracker drives it through the package-private markRead, updateStatus, flush and close.
 */
package talvetra.com.mklibrary.logging;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.monitor.log.CrashLog;
import talvetra.com.mklibrary.core.monitor.log.LogEvent;
import talvetra.com.mklibrary.core.utils.DebugLog;

public class LogManager {
    private LogStorage storage;

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
        storage = new LogStorageImpl();
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * historyFileName is handed to the storage parameter named host.
     */
    public void upload(String path, String historyFileName, MKWebView.UploadCallback uploadCallback) {
        try {
            storage.upload(path, historyFileName, uploadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void discard(String file) {
        storage.discard(file);
    }

    public void delete(String file) {
        storage.delete(file);
    }

    public LogRecord findRecord(String file) {
        return storage.findRecord(file);
    }

    public void add(final LogBase log) {
        try {
            storage.add(log);
        } catch (final Exception e) {
            DebugLog.logError("log Error", e.getMessage());
        }
    }

    /**
     * A LogEvent is stored through addAction, not through the storage method named addEvent.
     */
    public void addEvent(@NonNull final LogEvent l) {
        try {
            storage.addAction(l);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A CrashLog is stored through the storage method named addEvent.
     */
    public void addCrashLog(@NonNull final CrashLog l) {
        try {
            storage.addEvent(l);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the record object returned by findRecord; an empty uuid, an unknown record or
     * one already read does nothing.
     */
    void markRead(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            LogRecord logRecord = findRecord(uuid);
            if (logRecord != null && !logRecord.read) {
                logRecord.read = true;
            }
        }
    }

    /**
     * The call passes if either argument is non-empty, so one of them may still be empty.
     * LogTracker passes its uuid as the second argument; the storage takes it first.
     */
    void updateStatus(final String content,final String historyFileName) {
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(historyFileName)) {
            storage.updateStatus(historyFileName, content);
        }
    }

    /**
     * There is no try/catch here, so a failing flush reaches LogTracker.flushLogs.
     */
    void flush() {
            storage.flush();
    }

    void close() {
            storage.close();
    }

    public void post(Runnable runnable){
        storage.post(runnable);
    }
}
