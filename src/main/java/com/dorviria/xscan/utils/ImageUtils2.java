/*
 * Bitmap helpers for face capture: converting NV21 camera frames, rotating, clamped cropping,
 * reading EXIF rotation, and turning bitmaps into PNG or raw pixel bytes. decodeYuvFace chains
 * them: it compresses the frame to JPEG, decodes it, rotates it with rotateBitmap and cuts an
 * enlarged face area with cropBitmap. rotateBitmap recycles its input whenever it produces a new
 * bitmap, so callers must keep only the returned one.
 */
package com.dorviria.xscan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.dorviria.xscan.bean.MNFace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;

/**
 * 图像处理挺多的·所以封装了其中重要的几个方法
 */

public class ImageUtils2 {
    private static final int MAX_SIZE = 2500;


    public static byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }


    /**
     * 裁剪图像
     *
     * @param src  要裁剪的图像
     * @param rect 裁剪的边界, 越界部分会被收回到图像范围内
     * @return 裁剪后的图像, 裁剪失败时返回原图
     */
    public static Bitmap cropBitmap(Bitmap src, RectF rect) {
        // The clamping writes into the caller's RectF, so the rect passed in is changed by this
        // call.
        if (rect.left < 0.0f) {
            rect.left = 0.0f;
        }
        if (rect.top < 0.0f) {
            rect.top = 0.0f;
        }
        if (rect.right > src.getWidth()) {
            rect.right = src.getWidth();
        }
        if (rect.bottom > src.getHeight()) {
            rect.bottom = src.getHeight();
        }
        Bitmap bitmap = src;
        // If the clamped rect is still invalid, createBitmap throws and the uncropped source is
        // returned. For example, left 600 on a 480-pixel-wide bitmap gives a width of -120.
        try {
            bitmap = Bitmap.createBitmap(src, (int) rect.left,
                    (int) rect.top, (int) rect.width(),
                    (int) rect.height());
        } catch (IllegalArgumentException e) {
        }
        return bitmap;
    }

    /**
     * 将YUV数据转换为Bitmap
     *
     * @param imageWidth   原始图像宽度
     * @param imageHeight  原始图像高度
     * @param mirror       是否镜像
     * @param rotateDegree 镜像时使用的旋转角度(取反后使用)
     * @param rotation     非镜像时图像需要的旋转角度
     * @param bounds       当前人脸的边界
     * @param face         要将已经旋转,扩展等操作过的脸信息写入这里
     * @param datas        YUV数据
     * @return 人脸像
     */
    public static Bitmap decodeYuvFace(int imageWidth, int imageHeight, boolean mirror, int rotateDegree, int rotation, float[] bounds,
                                       MNFace face, byte[] datas) {
        if (datas != null && datas.length > 0) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            YuvImage image = new YuvImage(datas, ImageFormat.NV21, imageWidth, imageHeight, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 50, stream);// 50--JPG图片的质量[0-100],100最高
            byte[] bts = stream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            SoftReference<Bitmap> bmpss = new SoftReference<Bitmap>(BitmapFactory.decodeByteArray(bts, 0, bts.length, options));

            IoUtils.closeQuietly(stream);
            Bitmap bitmap = rotateBitmap(bmpss.get(),
                    mirror ? -rotateDegree : rotation);
            // The bounds are read as left, top, right, bottom and flipped horizontally across
            // imageHeight, which equals the rotated bitmap's width after a 90 or 270 degree turn.
            // With imageHeight 480 and bounds [100, 50, 200, 150], the rect is (280, 50, 380,
            // 150).
            float width = imageHeight;
            RectF rect = new RectF(width - bounds[2], bounds[1], width - bounds[0], bounds[3]);
            // 向四周各扩展一半的宽高
            RectF newRect = new RectF(rect.left - rect.width() / 2, rect.top - rect.height() / 2,
                    rect.right + rect.width() / 2, rect.bottom + rect.height() / 2);
            // face.rect shares this RectF, and cropBitmap clamps it in place, so the face ends up
            // holding the clamped crop area; continuing the example, it is (230, 0, 430, 200)
            // before clamping.
            if (face != null) {
                face.rect = newRect;
            }
            return cropBitmap(bitmap, newRect);
        }
        return null;

    }

    /**
     * 裁剪图像从sd卡
     * @param filePath 要裁减的文件
     * @param rect 裁减的范围
     * @param inSampleSize 等比压缩
     * @param rotation 裁减后需要的旋转角度
     * @return 裁减后的图像
     */
    public static Bitmap cropFileBitmap(String filePath, float[] rect, int inSampleSize, int rotation) {
        // rect is left, top, right, bottom in pixels of the bitmap decoded with inSampleSize, so
        // with a sample size of 2 a 4000-pixel-wide file needs x values within 0 to 2000. An empty
        // path, a rect not of length 4 or an undecodable file gives null.
        if (!TextUtils.isEmpty(filePath) && rect != null && rect.length == 4) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            Bitmap inputBitmap = BitmapFactory.decodeFile(filePath, options);
            if (inputBitmap != null) {
                Bitmap result = Bitmap.createBitmap(inputBitmap, (int) rect[0], (int) rect[1], (int) (rect[2] - rect[0]), (int) (rect[3] - rect[1]));
                return rotateBitmap(result, rotation);
            }
        }
        return null;
    }

    /**
     * 获取bitmap的像素byte数组
     *
     * @param bitmap 源图像
     * @return 像素数据, 拷贝失败时为null
     */
    public static byte[] toPixelBytes(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("the bitmapInfo is null");
        }
        try {
            // The byte count is the row stride times the height, e.g. an ARGB_8888 bitmap 100
            // pixels wide and 50 high takes 400 × 50 = 20000 bytes. The bytes keep the bitmap's
            // own pixel layout.
            int bytes = bitmap.getRowBytes() * bitmap.getHeight();
            ByteBuffer buffer = ByteBuffer.allocate(bytes);
            bitmap.copyPixelsToBuffer(buffer);
            return buffer.array();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 读取exif信息并返回具体旋转角度
     *
     * @param path 图片路径
     * @return 旋转角度(0, 90,180,270)
     */
    public static int readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    -1);
            int rotation = 0;
            // Only the three pure rotations map to angles; a missing tag, normal orientation,
            // mirrored orientations or an unreadable file all give 0.
            switch (ori) {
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
            return rotation;
        }
        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, false);
        // When createBitmap returns the source instance itself, that instance is the result and
        // must not be recycled.
        if (tempBitmap.equals(bitmap)) {
            return tempBitmap;
        }
        bitmap.recycle();
        return tempBitmap;
    }

    /**
     * Writes the NV21 frame as a quality-50 JPEG named fake<name>.jpg in the directory
     * FileUtil.getDirectory gives for MDir.mn; a FileNotFoundException is only printed.
     */
    public static void saveDebugJpeg(byte[] datas, int imageWidth, int imageHeight, int name) {
        YuvImage image = new YuvImage(datas, ImageFormat.NV21, imageWidth, imageHeight, null);
        try {
            File path = FileUtil.getDirectory(MDir.mn);
            FileOutputStream shotStream = new FileOutputStream(
                    path + "/fake" + name + ".jpg");
            image.compressToJpeg(new Rect(0, 0, imageWidth, imageHeight), 50, shotStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
