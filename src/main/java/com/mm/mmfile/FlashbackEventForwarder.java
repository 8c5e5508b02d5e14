/*
 * Wraps a caller's IMMFileEventListener. Internal trim notifications (code 10000) are handled here
 * first: FileManager is told which files were trimmed and, if a positive file-count limit exists,
 * FileCleaner prunes. The caller then receives EVENT_TRIMMED.
 */
package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;
import com.mm.mmfile.core.IMMFileEventListener;

/**
 * 给内部使用的 IMMFileEventListener ，转发使用方监听的事件.
 *
 */
public class FlashbackEventForwarder implements IMMFileEventListener {

    /**
     * MMF 系统修剪文件.
     */
    private final static int EVENT_TRIM_FILES = 10000;
    private IMMFileEventListener listener;

    private final FileWriteConfig config;

    FlashbackEventForwarder(IMMFileEventListener listener, FileWriteConfig config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onEvent(@EventCodes int event, String info) {
        // Any other code is forwarded unchanged; with a null listener all events are dropped after
        // handling.
        if (event == EVENT_TRIM_FILES) {
            FileManager.getInstance().onFilesTrimmed(info);
            if (config != null) {
                int maxFileCounts = config.getMaxFileCounts();
                if (maxFileCounts > 0) {
                    // Skipped when config is null or maxFileCounts is 0 or less.
                    FileCleaner.cleanFiles(config, SortType.FLASHBACK, -1, maxFileCounts, false, true);
                }
            }
            event = EventCodes.EVENT_TRIMMED;
        }
        if (listener != null) {
            listener.onEvent(event, info);
        }
    }

}
