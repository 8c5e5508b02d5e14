package com.pelrotia.matchmaker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrotia.matchmaker.AppStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Picture helpers of the WeChat share (thumbnails must stay small).
 */
public class ImageUtils2 {
    private static final int THUMB_SIZE = 150;

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    public static Bitmap scaleBitmapTo(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A small JPEG copy of the picture in the temp directory; null if it can't be made. */
    public static File compressToTempFile(File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= THUMB_SIZE && bounds.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(AppStorage.TEMP_DIR);
        dir.mkdirs();
        File temp = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(temp)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            return temp;
        } catch (Exception e) {
            return null;
        }
    }
}
