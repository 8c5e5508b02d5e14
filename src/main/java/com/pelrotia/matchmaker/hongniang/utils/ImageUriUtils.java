package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.framework.file.MomoDir;

import java.io.File;

/**
 * Intents and file URIs for taking a photo, picking one from the album and cropping it
 * (avatars, family and group icons, report pictures).
 */
public class ImageUriUtils {
    private static final String CROP_ACTION = "com.android.camera.action.CROP";
    private static final int CROP_SIZE = 720;

    /** Content URI of a file, shareable with the camera / crop apps. */
    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(AppEnv.getContext(), AppEnv.getFileProviderAuthority(), file);
    }

    /** A new empty picture file for the camera to write into, as a content URI. */
    public static Uri createCameraUri() {
        try {
            File dir = AppStorage.getExternalMomoDir(MomoDir.TALVETRA_AVATAR_THUMB);
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return getFileUri(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri createCaptureUri() {
        return createCameraUri();
    }

    /** Picks one picture from the gallery. */
    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent createAlbumIntent() {
        return getAlbumIntent();
    }

    public static Intent createGalleryIntent() {
        return getAlbumIntent();
    }

    public static Intent createPickImageIntent() {
        return getAlbumIntent();
    }

    public static Intent getPickImageIntent() {
        return getAlbumIntent();
    }

    /** Square crop of source into output. */
    public static Intent createCropIntent(Uri source, File output) {
        return buildCropIntent(source, output, true);
    }

    public static Intent getCropIntent(Uri source, File output, boolean square) {
        return buildCropIntent(source, output, square);
    }

    /**
     * Crop of source written to output; square fixes the aspect to 1:1 (avatars, icons).
     */
    public static Intent buildCropIntent(Uri source, File output, boolean square) {
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CROP_SIZE);
            intent.putExtra("outputY", CROP_SIZE);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(output));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
