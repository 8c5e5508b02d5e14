package com.dorviria.pub.control;

import android.graphics.Bitmap;

/**
 * Media source built from a still image given as a file path, a resource id or a Bitmap.
 */
public interface ImageController extends BaseController {
    /**
     * 设置
     * @param path 图片路径
     */
    void setPath(String path);

    /**
     * 设置
     * @param resId 图片资源路径
     */
    void setImage(int resId);

    /**
     * 设置
     * @param bitmap 图片资源
     */
    void setImage(Bitmap bitmap);


    /**
     * Size of the image currently loaded.
     */
    int getImageHeight();

    int getImageWidth();
}
