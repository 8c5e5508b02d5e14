/*
 * Handles a two-item chooser for the web page: position 0 opens the system camera and writes into
 * a new URI kept on the owning WebJsBridge, position 1 opens an image picker, and request codes 20
 * and 21 keep the two results apart.
 */
package com.pelrotia.matchmaker.mk.bridge;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils;

/**
 * 相机和相册监听器
 *
 */
class CameraPickListener implements ItemClickCallback
{

    final  WebJsBridge owner;

    CameraPickListener(WebJsBridge owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0)//拍照
        {
            // 跳转到系统相机拍摄页面
            Intent takePictIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On Android N and later, the camera app is granted read and write access to the
            // output URI.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                takePictIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The URI is stored on the owner so that it outlives this call; the camera writes the
            // photo to the EXTRA_OUTPUT location.
            owner.photoUri = ImageUriUtils.createCameraUri();
            takePictIntent.putExtra(MediaStore.EXTRA_OUTPUT,owner.photoUri);
            owner.activity.startActivityForResult(takePictIntent,20);
        } else if (position == 1) {//选择一张图片
            Intent i = ImageUriUtils.createPickImageIntent();
            owner.activity.startActivityForResult(i, 21);
        }
    }
}
