/*
 * Downloads an image through Glide and hands the resulting File to a FileCallback. run blocks
 * until the download ends, so it belongs on a background thread. Success calls only onFileReady,
 * and a failure calls only onFinished.
 */
package com.pelrotia.matchmaker.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 同步从图片中获取文件
 */
public class GlideFileTask implements Runnable{

    private FileCallback callback;
    private Context context;
    private String imageUrl;

    public GlideFileTask(Context context, String imageUrl, FileCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // Integer.MIN_VALUE requests the original image size
            file = (File) Glide.with(context).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            callback.onFinished();
            throw e;
        }
        if(file != null){
            callback.onFileReady(file);
        } else {
            callback.onFinished();
        }
    }
}
