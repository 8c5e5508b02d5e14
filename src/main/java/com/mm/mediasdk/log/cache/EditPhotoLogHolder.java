/*
 * Lazily creates one shared EditPhotoLogData on first request and returns that same instance
 * afterwards.
 */
package com.mm.mediasdk.log.cache;

public final class EditPhotoLogHolder {

    public static EditPhotoLogData editPhotoLogData;

    public static EditPhotoLogData getEditPhotoLogData() {
        if (editPhotoLogData == null) {
            editPhotoLogData = new EditPhotoLogData();
        }
        return editPhotoLogData;
    }
}
