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
    default void setImage(android.graphics.Bitmap p0) {
    }
    default void setImage(int p0) {
    }
    default void setImagePath(String p0) {
    }
}
