package talvetra.com.mklibrary.logging;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;
import talvetra.com.mklibrary.core.env.SdkEnvironment;
import talvetra.com.mklibrary.core.monitor.log.CrashLog;
import talvetra.com.mklibrary.core.monitor.log.LogEvent;
import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.webview.helper.RequestHandlerRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kit log kept in files of the kit's log folder: one file per page (bizId), "actions.log" for
 * events and "events.log" for crash lines. Lines wait in memory until flush; all file work runs
 * on one background thread. A file's LogRecord is found by its path or its record uuid.
 */
class LogStorageImpl implements LogStorage {
    private static final String TAG = "LogStorage";
    private static final String ACTIONS = "actions.log";
    private static final String EVENTS = "events.log";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, List<LogBase>> logsByFile = new LinkedHashMap<>();
    private final Map<String, StringBuilder> pending = new HashMap<>();
    private final Map<String, LogRecord> records = new HashMap<>();
    private volatile boolean closed;

    LogStorageImpl() {
    }

    private static File dir() {
        File dir = SdkEnvironment.getLogDir();
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"), "mk_log");
    }

    private String pathOf(String name) {
        return new File(dir(), name).getAbsolutePath();
    }

    private synchronized LogRecord recordFor(String path) {
        LogRecord record = records.get(path);
        if (record == null) {
            record = new LogRecord();
            record.module = new File(path).getName();
            records.put(path, record);
            records.put(record.uuid, record);
        }
        return record;
    }

    private synchronized void append(String path, String line) {
        StringBuilder sb = pending.get(path);
        if (sb == null) {
            sb = new StringBuilder();
            pending.put(path, sb);
        }
        sb.append(line).append('\n');
    }

    @Override
    public void add(LogBase log) {
        if (closed || log == null || !log.enabled()) {
            return;
        }
        String path = pathOf((TextUtils.isEmpty(log.getParams().bizId) ? "common" : log.getParams().bizId) + ".log");
        synchronized (this) {
            List<LogBase> list = logsByFile.get(path);
            if (list == null) {
                list = new ArrayList<>();
                logsByFile.put(path, list);
            }
            list.add(log);
        }
        append(path, log.line());
        LogRecord record = recordFor(path);
        record.message = log.getParams().message;
        record.level = log.getParams().code;
        if (log.terminal()) {
            record.status = LogRecord.STATUS_PENDING;
            flush();
        }
    }

    @Override
    public void addAction(LogEvent l) {
        if (!closed && l != null) {
            append(pathOf(ACTIONS), l.toString());
        }
    }

    @Override
    public void addEvent(CrashLog l) {
        if (!closed && l != null) {
            append(pathOf(EVENTS), l.toString());
            recordFor(pathOf(EVENTS)).stack = l.stack;
        }
    }

    @Override
    public void flush() {
        final Map<String, String> toWrite = new HashMap<>();
        synchronized (this) {
            for (Map.Entry<String, StringBuilder> entry : pending.entrySet()) {
                toWrite.put(entry.getKey(), entry.getValue().toString());
            }
            pending.clear();
        }
        if (toWrite.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, String> entry : toWrite.entrySet()) {
                    try {
                        write(new File(entry.getKey()), entry.getValue(), true);
                        recordFor(entry.getKey()).saved = true;
                    } catch (IOException e) {
                        DebugLog.logError(TAG, e);
                    }
                }
            }
        });
    }

    @Override
    public void close() {
        flush();
        closed = true;
    }

    @Override
    public void post(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    @Override
    public synchronized LogRecord findRecord(String path) {
        return path == null ? null : records.get(path);
    }

    @Override
    public void updateStatus(String uuid, String status) {
        LogRecord record = findRecord(uuid);
        if (record == null) {
            return;
        }
        if ("success".equals(status)) {
            record.status = LogRecord.STATUS_SUCCESS;
        } else if ("pending".equals(status)) {
            record.status = LogRecord.STATUS_PENDING;
        } else if ("error".equals(status)) {
            record.status = LogRecord.STATUS_ERROR;
        } else {
            record.status = LogRecord.STATUS_UNKNOWN;
            record.extra = status;
        }
    }

    @Override
    public void replaceLogs(final String path, List<LogBase> logs) {
        if (path == null) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        synchronized (this) {
            List<LogBase> list = new ArrayList<>();
            if (logs != null) {
                list.addAll(logs);
            }
            logsByFile.put(path, list);
            pending.remove(path);
            for (LogBase log : list) {
                sb.append(log.line()).append('\n');
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    write(new File(path), sb.toString(), false);
                } catch (IOException e) {
                    DebugLog.logError(TAG, e);
                }
            }
        });
    }

    @Override
    public synchronized List<LogBase> queryLogs(String logFile) {
        List<LogBase> list = logsByFile.get(logFile);
        return list == null ? new ArrayList<LogBase>() : new ArrayList<>(list);
    }

    @Override
    public synchronized int getSize() {
        int size = 0;
        for (List<LogBase> list : logsByFile.values()) {
            size += list.size();
        }
        return size;
    }

    /**
     * Posts the file's content to host (a url, or a host for https); the file is kept.
     */
    @Override
    public void upload(final String path, final String host, final MKWebView.UploadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String message;
                try {
                    File file = new File(path);
                    if (!file.exists() || TextUtils.isEmpty(host)) {
                        throw new IOException("nothing to upload");
                    }
                    String url = host.startsWith("http") ? host : "https://" + host;
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "text/plain; charset=utf-8");
                    message = RequestHandlerRegistry.getInstance().getHandler().request(url, headers, read(file));
                    ok = true;
                    LogRecord record = recordFor(path);
                    record.uploaded = true;
                    record.sent = true;
                } catch (Exception e) {
                    message = e.getMessage();
                }
                if (callback != null) {
                    callback.onResult(ok, message);
                }
            }
        });
    }

    @Override
    public void discard(String path) {
        if (path == null) {
            return;
        }
        synchronized (this) {
            pending.remove(path);
            logsByFile.remove(path);
        }
        LogRecord record = findRecord(path);
        if (record != null) {
            record.deleted = true;
        }
    }

    @Override
    public void delete(final String path) {
        discard(path);
        post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    new File(path).delete();
                }
            }
        });
    }

    private static void write(File file, String text, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
