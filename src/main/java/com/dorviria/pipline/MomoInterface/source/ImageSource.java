/*
 * Declares a media source fed from a still image, given as a Bitmap, a file path or an int id. Its
 * width and height can be read, and it has its own start and stop.
 */
package com.dorviria.pipline.MomoInterface.source;

import android.graphics.Bitmap;

public interface ImageSource extends MediaSource {
    void setImage(Bitmap bitmap);

    void setImagePath(String imagePath);

    void setImage(int imageId);

    int getImageWidth();

    int getImageHeight();

    void start();

    void stop();
}
