package com.dorviria.pub.api.control;

public interface ImageController {
    default int getImageHeight() {
        return 0;
    }
    default int getImageWidth() {
        return 0;
    }
    default int getStatus() {
        return 0;
    }
    default void setImage(android.graphics.Bitmap image) {
    }
    default void setImage(int imageId) {
    }
    default void setImagePath(String imagePath) {
    }
}
