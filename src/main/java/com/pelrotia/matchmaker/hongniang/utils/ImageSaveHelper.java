package com.pelrotia.matchmaker.hongniang.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talvetra.mmutil.app.AppContextHolder;
import com.pelrotia.matchmaker.AppStorage;

import java.io.File;

/**
 * 保存图片到相册：图片写在公共图片目录下的应用目录，写完后登记到系统相册
 */
public class ImageSaveHelper {
    private static volatile ImageSaveHelper instance;

    private ImageSaveHelper() {
    }

    public static ImageSaveHelper getInstance() {
        if (instance == null) {
            synchronized (ImageSaveHelper.class) {
                if (instance == null) {
                    instance = new ImageSaveHelper();
                }
            }
        }
        return instance;
    }

    public File getSaveDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppStorage.APP_TAG);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 登记到系统相册，time为拍摄时间（毫秒）
     */
    public void addToGallery(long time, File file) {
        Context context = AppContextHolder.sContext;
        if (context == null || file == null || !file.exists()) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, time);
            values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
            values.put(MediaStore.Images.Media.SIZE, file.length());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
