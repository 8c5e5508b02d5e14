package com.core.glcore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.core.glcore.cv.FrameBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Image file helpers of the render modules.
 */
public class ImageUtils {

    /**
     * Decodes the image file into the buffer as RGBA pixels; false when the file can't be read.
     */
    public static boolean decodeMMCVImage(FrameBuffer buffer, String path) {
        if (buffer == null || path == null || !new File(path).exists()) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return false;
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        buffer.setWidth(bitmap.getWidth());
        buffer.setHeight(bitmap.getHeight());
        buffer.setChannels(4);
        buffer.setStride(bitmap.getWidth() * 4);
        buffer.setData(pixels.array());
        buffer.setDataLength(pixels.capacity());
        bitmap.recycle();
        return true;
    }

    public static boolean decodeMMCVImage2(FrameBuffer buffer, String path) {
        return decodeMMCVImage(buffer, path);
    }

    /**
     * The rotation the file's EXIF orientation asks for, in degrees.
     */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean saveImage(Bitmap bitmap, int quality, File file) {
        if (bitmap == null || file == null) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
