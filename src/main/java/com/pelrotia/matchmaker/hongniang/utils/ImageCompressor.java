/*
 * Re-encodes a picture as JPEG, lowering the quality until the data is about 300 KB, then writes
 * it to a single corp.png file in the app's files directory and returns its path. compressImage
 * decodes the image at full size, while compressImageToCorpFile first downsamples it with
 * decodeSampledBitmap toward 1080 pixels per side. readRotationDegrees and rotateBitmap let
 * callers correct EXIF orientation separately. Both compress methods share one output file, so
 * each call replaces the previous result.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Longest side, in pixels, that decodeSampledBitmap aims for when it picks a sample size.
     */
    private static final int maxSide = 1080;


    /**
     * Returns the output path on success, "" when the file can't be decoded, and null when writing
     * fails.
     */
    public static String compressImage(String filePath, Context context) {

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options = 90;
        // Integer division means the loop runs while the data is at least 301 KB. Quality goes 90,
        // 80 and so on down to 10, and the loop stops after encoding at 10 because 10 - 5 reaches
        // 5. Very large images can therefore still exceed the limit.
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options > 10) {
                options -= 10;
            } else {
                options -= 5;
            }
            if (options == 5) {
                break;
            }
        }


        // Fetched only after compression, so a failed decode leaves any earlier output untouched.
        String corpPath = getCorpFilePath(context);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(corpPath);
            fos.write(baos.toByteArray());
            fos.close();
            return corpPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 获取corp图片的存储路径
     */
    public static String getCorpFilePath(Context context) {
        // An existing file is deleted and a missing one is created. Either way the absolute path
        // is returned, and "" comes back only if these file operations throw.
        String corpPath = "";
        try {
            File file = new File(context.getFilesDir(), "corp.png");
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            corpPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return corpPath;
    }


    /**
     * Same compression loop and output file as compressImage, but the bitmap is downsampled first,
     * starting from a sample size of 2.
     */
    public String compressImageToCorpFile(String filePath, Context context) {
        Bitmap bitmap = decodeSampledBitmap(filePath, 2);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options = 90;
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options > 10) {
                options -= 10;
            } else {
                options -= 5;
            }
            if (options == 5) {
                break;
            }
        }

        String corpPath = getCorpFilePath(context);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(corpPath);
            fos.write(baos.toByteArray());
            fos.close();
            return corpPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }


    /**
     * @param preScale 初步计算的压缩倍数，真正的压缩倍数在初步压缩倍数的基础上会适当调整
     */
    public Bitmap decodeSampledBitmap(String filePath, int preScale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;

        // If the bounds can't be read, the sample size is simply doubled (2 becomes 4). Otherwise
        // it grows by one until both sides divided by it fit within 1080. For a 4000x3000 image
        // with preScale 2, the width is 2000 at 2 and 1333 at 3, and the loop stops at 4 with
        // 1000x750.
        if (options.outHeight <= 0 || options.outWidth <= 0) {
            preScale = preScale << 1;
        } else {

            while (options.outHeight / preScale > maxSide || options.outWidth / preScale > maxSide) {
                preScale++;
            }
        }
        // BitmapFactory rounds a sample size that isn't a power of two down, so 3 decodes like 2.
        options.inSampleSize = preScale;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError outOfMemoryError) {
            // Retries once at twice the sample size after running out of memory; a second
            // OutOfMemoryError propagates.
            options.inSampleSize = options.inSampleSize * 2;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        return bitmap;

    }

    /**
     * Maps the EXIF orientation tag to degrees. Normal or mirrored orientations, and unreadable
     * files, give 0.
     */
    public int readRotationDegrees(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientationAttr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientationAttr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Returns a rotated copy and recycles the input. If createBitmap runs out of memory, or
     * returns the same object (which it may do for a rotation of 0), the input is returned without
     * being recycled, so callers should use only the returned bitmap afterwards.
     */
    public Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (rotatedBitmap == null) rotatedBitmap = bitmap;
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

}
