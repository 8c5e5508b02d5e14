/*
 * Loads an image file into a Bitmap shrunk by a power-of-two sample factor and turned upright from
 * its EXIF orientation tag. decodeSampled reads only the bounds first and asks
 * calculateInSampleSize for the factor. It then decodes and passes the result through
 * readExifInterface, getExifRotationDegrees and rotateBitmap. When isText is set, the factor also
 * respects the GPU texture limit from GlTextureUtils. getFilePathFromUri stands apart: it turns a
 * content Uri into a path that decodeFile can take.
 */
package com.pelrotia.matchmaker.bitmap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.talvetra.mmutil.log.Log4Android;

import java.io.IOException;

public class BitmapLoadUtils {
    private static final String TAG = "BitmapLoadUtils";

    /**
     * Needs options already filled by a bounds-only decode. Example: a 4000x3000 image with a
     * 1000x1000 request has halves 2000x1500, and at factor 2 the half height 750 is no longer
     * above 1000, so 2 is returned and the image decodes at 2000x1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean isText) {
        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            // This check uses the full dimensions and OR, so either side over the limit doubles
            // again; with a limit of 1024, 4000x3000 is still 2000 wide at factor 2, and factor 4
            // gives 1000x750.
            if (isText) {
                int maxSize = GlTextureUtils.getMaxTextureSize();
                while ((height / inSampleSize) > maxSize
                        || (width / inSampleSize) > maxSize) {
                    inSampleSize *= 2;
                }
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeFile(String pathName, int reqWidth, int reqHeight) {
        return decodeSampled(pathName, reqWidth, reqHeight, false);
    }

    public static Bitmap decodeSampled(String pathName, int reqWidth, int reqHeight, boolean isText) {

        if (pathName == null) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, isText);
        options.inJustDecodeBounds = false;

        boolean success = false;
        Bitmap bitmap = null;

        // Each OutOfMemoryError doubles the factor and retries, halving the resolution until it
        // fits; a null result still ends the loop.
        while (!success) {
            try {
                bitmap = BitmapFactory.decodeFile(pathName, options);
                success = true;
            } catch (OutOfMemoryError oe) {
                options.inSampleSize *= 2;
            }
        }

        ExifInterface exif = readExifInterface(pathName);

        if (exif == null) {
            return bitmap;
        }

        // A tag that is absent defaults to normal, which maps to 0 and leaves the bitmap
        // unchanged.
        bitmap = rotateBitmap(bitmap, getExifRotationDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)));

        return bitmap;
    }

    /**
     * Logs and returns null on IOException, which decodeSampled treats as no rotation.
     */
    private static ExifInterface readExifInterface(String pathName) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(pathName);

        } catch (IOException ex) {

            Log4Android.j().g(ex);
            return null;
        }
        return exif;
    }

    /**
     * @description 将Uri转换为本地文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {

        // Returns the DATA column of the first row, or null when uri is null, the query gives no
        // cursor or there are no rows; finally closes the cursor on every path.
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;

        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);

            if (cursor == null) {
                return null;
            }

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rotates about the centre with filtering. When a new bitmap is made, the input is recycled,
     * so callers must keep only the returned one; on OutOfMemoryError the original comes back
     * unrotated.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError e) {
            }
        }
        return bitmap;
    }

    /**
     * Maps EXIF orientations 6, 3 and 8 to clockwise degrees; every other value, mirrored ones
     * included, gives 0.
     */
    private static int getExifRotationDegrees(int exifOrientation) {
        if (exifOrientation == 6) {
            return 90;
        }
        if (exifOrientation == 3) {
            return 180;
        }
        if (exifOrientation == 8) {
            return 270;
        }
        return 0;
    }
}
