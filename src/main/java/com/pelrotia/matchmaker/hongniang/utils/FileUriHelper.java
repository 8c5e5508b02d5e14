package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Photo helpers of the report and family screens; same intents as ImageUriUtils.
 */
public class FileUriHelper {

    public static Uri createCameraOutputUri() {
        return ImageUriUtils.createCameraUri();
    }

    public static Uri createPhotoUri() {
        return ImageUriUtils.createCameraUri();
    }

    public static Intent createGalleryIntent() {
        return ImageUriUtils.getAlbumIntent();
    }

    public static Intent getAlbumIntent() {
        return ImageUriUtils.getAlbumIntent();
    }

    public static Intent createCropIntent(Uri source, File output) {
        return ImageUriUtils.buildCropIntent(source, output, true);
    }

    public static Intent getCropIntent(Uri source, File output) {
        return ImageUriUtils.buildCropIntent(source, output, true);
    }
}
