package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;
import com.mm.mmfile.core.IMMFileEventListener;
import com.mm.mmfile.core.MMLogInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File writer of one log business, in plain Java (no native library needed). Lines are buffered
 * and appended to "<prefix>_<time>.log" on flush; a file over the size limit is closed and a new
 * one started, and the listener is told files may be trimmed.
 */
public class MMFile implements MMFileHandle {
    static final int EVENT_TRIM_FILES = 10000;
    private static final int FLUSH_THRESHOLD = 16 * 1024;
    private static final Map<FileWriteConfig, MMFile> INSTANCES = new HashMap<>();
    private static volatile boolean debug;
    private static volatile NativeLibraryLoader libraryLoader;

    private final FileWriteConfig config;
    private final IMMFileEventListener listener;
    private final StringBuilder buffer = new StringBuilder();
    private File current;
    private boolean stopped;
    private boolean debugEnabled;

    private MMFile(FileWriteConfig config) {
        this.config = config;
        this.listener = new FlashbackEventForwarder(config.getListener(), config);
        this.debugEnabled = debug;
    }

    static File dirOf(FileWriteConfig config) {
        String dir = config == null ? null : config.getLogDir();
        File file = dir != null ? new File(dir) : FileInitializer.baseDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    static synchronized MMFile peek(FileWriteConfig config) {
        return config == null ? null : INSTANCES.get(config);
    }

    static synchronized void initConfig(FileWriteConfig config) {
        getInstance(config);
    }

    public static synchronized MMFile getInstance(FileWriteConfig config) {
        if (config == null) {
            return null;
        }
        MMFile file = INSTANCES.get(config);
        if (file == null) {
            file = new MMFile(config);
            INSTANCES.put(config, file);
        }
        return file;
    }

    static synchronized MMFile[] all() {
        return INSTANCES.values().toArray(new MMFile[0]);
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setLibraryLoader(NativeLibraryLoader loader) {
        libraryLoader = loader;
    }

    public static void writeLogInfo(FileWriteConfig config, MMLogInfo info) {
        MMFile file = getInstance(config);
        if (file != null) {
            file.writeInfo(info);
        }
    }

    synchronized File currentFile() {
        return current;
    }

    private void event(int code, String info) {
        if (listener != null) {
            listener.onEvent(code, info);
        }
    }

    @Override
    public void write(String tag, String... logs) {
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(tag == null ? "" : tag);
        if (logs != null) {
            for (String log : logs) {
                line.append(' ').append(log);
            }
        }
        boolean flushNow;
        synchronized (this) {
            if (stopped) {
                return;
            }
            buffer.append(line).append('\n');
            flushNow = buffer.length() >= FLUSH_THRESHOLD;
        }
        if (debugEnabled) {
            MMLog.debug(tag, "%s", line);
        }
        event(EventCodes.EVENT_WRITE, tag);
        if (flushNow) {
            flush();
        }
    }

    @Override
    public void writeInfo(MMLogInfo info) {
        if (info != null) {
            write(info.getTag(), info.toString());
        }
    }

    @Override
    public void flush() {
        String text;
        File target;
        synchronized (this) {
            if (buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            buffer.setLength(0);
            if (current == null || current.length() >= config.getMaxFileSize()) {
                boolean rotated = current != null;
                current = new File(dirOf(config), config.getFilePrefix() + "_"
                        + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".log");
                if (rotated) {
                    event(EVENT_TRIM_FILES, current.getParent());
                }
            }
            target = current;
        }
        try {
            OutputStream out = new FileOutputStream(target, true);
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            event(EventCodes.EVENT_FLUSH, target.getName());
        } catch (IOException e) {
            MMLog.error("MMFile", e);
        }
    }

    @Override
    public synchronized void clearCache() {
        buffer.setLength(0);
        event(EventCodes.EVENT_CLEAR, null);
    }

    @Override
    public void close() {
        flush();
        synchronized (this) {
            current = null;
        }
        event(EventCodes.EVENT_CLOSE, null);
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void stop() {
        close();
        synchronized (this) {
            stopped = true;
        }
    }
}
