/*
 * Keeps an animated image's height, width, small and gif fields in plain and WebP form, plus an
 * optional message id, across the permission check. On success it asks the activity for a send
 * check with an ImageSendResultCallback that reads these fields. Error and cancel do nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;

import org.jetbrains.annotations.NotNull;

class ImageSendPrecheckCallback implements PermissionChecker.PermissionCallback {
    final ChatActivity chatActivity;
    final String imageHeight;
    final String imageWidth;
    final String imageSmall;
    final String imageGif;
    final String imageSmallWebP;
    final String imageGifWebP;
    /**
     * When this is non-empty, ImageSendResultCallback reuses it as the IM message id and does not
     * save or append a second local copy.
     */
    final String messageId;

    ImageSendPrecheckCallback(ChatActivity chatActivity, String imageHeight, String imageWidth, String imageSmall, String imageGif, String imageSmallWebP, String imageGifWebP, String messageId) {
        this.chatActivity = chatActivity;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageSmall = imageSmall;
        this.imageGif = imageGif;
        this.imageSmallWebP = imageSmallWebP;
        this.imageGifWebP = imageGifWebP;
        this.messageId = messageId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        chatActivity.requestSendCheck(new ImageSendResultCallback(this));
    }

    @Override
    public void onError(@NotNull Throwable th) {
    }
}
