/*
 * Callback for the real-person check on the profile screen: every outcome dismisses the loading
 * dialog, and only success goes on to show a three-item photo source sheet. Item 0 opens the
 * camera and item 1 opens the album, each only after checkPermissions returns true for its request
 * code; item 2 and the two failure paths do nothing more.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.talvetra.basechat.album.AlbumActivity;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.jetbrains.annotations.NotNull;

class PersonProfilerPermissionCallback implements RealPeopleGuideHelper.RealPeopleGuideCallback {
    final PersonProfilerActivity activity;

    PersonProfilerPermissionCallback(PersonProfilerActivity personProfilerActivity) {
        this.activity = personProfilerActivity;
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismissLoading();
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this.activity.getBaseActivity(), new String[]{"拍照", "从相册选取", "取消"});
        actionSheetDialog.setTitle("");
        this.activity.showDialog(actionSheetDialog);
        actionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    // Camera capture needs the camera and both storage permissions under request
                    // code 1000; when checkPermissions returns false nothing is started here.
                    if (PersonProfilerPermissionCallback.this.activity.checkPermissions(1000, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        PersonProfilerPermissionCallback.this.activity.takePhoto();
                    }
                } else if (which == 1 && PersonProfilerPermissionCallback.this.activity.checkPermissions(1001, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AlbumActivity.Companion.start(PersonProfilerPermissionCallback.this.activity.getBaseActivity(), null);
                }
            }
        });
    }

    @Override
    public void onError(@NotNull Throwable th) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onShowGuide() {
        LoadingDialog.dismissLoading();
    }
}
