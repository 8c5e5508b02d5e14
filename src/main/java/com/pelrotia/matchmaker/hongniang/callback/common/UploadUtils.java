/*
 * Declares callback interfaces for filtering paths, reporting progress and uploading one byte
 * chunk at a time, plus two upload mode constants and a private helper that picks the chunk size
 * for a mode.
 */
package com.pelrotia.matchmaker.hongniang.callback.common;

import com.talvetra.mmutil.NetworkUtils2;
import com.pelrotia.matchmaker.AppStorage;

import java.io.ByteArrayOutputStream;

/**
 * description： 上传工具类
 */
public class UploadUtils {

    private static final String TAG = "b";
    // 第一个上传模式
    public static final int MODE_FIRST = 1;
    // 第二个上传模式
    public static final int MODE_SECOND = 2;

    public interface PathFilter {
        boolean accept(String path) throws Exception;
    }

    public interface ProgressListener {
        void onProgressUpdate(long completedCount, long totalCount);
    }

    /**
     * Both uploader variants receive the chunk bytes, an md5 string, the total length and the
     * chunk's position, and return a String; only this one also receives the file name.
     */
    public interface ChunkUploader {
        String upload(ByteArrayOutputStream chunk, String md5, long totalLen, long position, String fileName) throws Exception;
    }

    public interface SimpleChunkUploader {
        String upload(ByteArrayOutputStream chunk, String md5, long totalLen, long position) throws Exception;
    }


    /**
     * @param mode    上传模式
     * @param isFirst 是否是第一次上传
     * @param size    网络可用时的切片大小
     * @return 切片大小
     */
    private static long getChunkSize(int mode, boolean isFirst, long size) {
        // Mode 1 gets 200 KiB (204800 bytes) only on the first upload; a later mode 1 upload falls
        // through to the checks below.
        if (mode == MODE_FIRST && isFirst) {
            return 200 * 1024;
        } else {
            // Mode 2 always gets 200 KiB, whatever isFirst is.
            if (mode == MODE_SECOND) {
                return 200 * 1024;
            }
        }
        // A test build or an unavailable network drops to 10 KiB (10240 bytes); for example mode 1
        // with isFirst false and no network returns 10240, not size.
        if (AppStorage.isTestBuild() || !NetworkUtils2.isNetworkAvailable()) {
            return 10 * 1024;
        }
        // Only reached by modes other than 2, with mode 1 only after its first upload, on a
        // non-test build with the network up.
        return size;
    }

}
