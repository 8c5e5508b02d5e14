/*
 * Downloads url into targetFile through HttpUtil in a background task. It then unzips the archive
 * into an Anti folder beside it, deletes the archive, and reports true. Any exception ends
 * executeTask before the later steps run, and onTaskError does nothing with it.
 */
package com.pelrotia.matchmaker.net;

import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.net.util.HttpUtil;

import java.io.File;

public class DownFileTask extends ErrorHandlers.Task<Object, Object, Boolean> {
    private String url;
    private File targetFile;

    public DownFileTask(String url, File targetFile) {
        this.url = url;
        this.targetFile = targetFile;
    }

    @Override protected void onCancelled() {
        super.onCancelled();
    }

    @Override protected Boolean executeTask(Object... params) throws Exception {
        HttpUtil.saveFile(url, targetFile);
        FileUtil.unzip(targetFile.getAbsolutePath(), targetFile.getParentFile() + File.separator + "Anti", true);
        FileUtil.deleteFile(targetFile);
        return true;
    }

    @Override protected void onTaskSuccess(Boolean result) {
        super.onTaskSuccess(result);
    }

    @Override protected void onTaskError(Exception e) {

    }
}
