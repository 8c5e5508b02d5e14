/*
 * Full storage contract: the reader and lifecycle methods plus adding, status updates, replacing,
 * uploading, querying and posting work.
 */
package talvetra.com.mklibrary.logging;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.monitor.log.CrashLog;
import talvetra.com.mklibrary.core.monitor.log.LogEvent;

import java.util.List;

public interface LogStorage extends LogReader, LogLifecycle {

    void updateStatus(String uuid, String status);

    void replaceLogs(String path, List<LogBase> logs);

    /**
     * LogManager passes a history file name in the host position.
     */
    void upload(String path, String host, MKWebView.UploadCallback callback);

    void add(LogBase log);

    void addAction(LogEvent l);

    void addEvent(CrashLog l);

    void post(Runnable runnable);

    void discard(String path);

    List<LogBase> queryLogs(String logFile);

    int getSize();
}
