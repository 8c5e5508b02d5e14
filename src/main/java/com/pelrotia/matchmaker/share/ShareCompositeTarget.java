/*
 * The second stage of the profile-card share. It receives the invite background loaded by Glide
 * and composites it with the QR code, signature and nickname held by the first-stage
 * ShareImageTarget and with the circular avatar made in that stage. The result is sent to WeChat
 * Moments through the owner's IWXAPI.
 */
package com.pelrotia.matchmaker.share;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.pelrotia.matchmaker.hongniang.activity.ThumbnailEncoder;
import com.pelrotia.matchmaker.util.ShareImageUtil;

class ShareCompositeTarget extends SimpleTarget<Bitmap> {
    /**
     * The circular avatar made by ShareImageTarget before this load started.
     */
    final  Bitmap avatarBitmap ;
    /**
     * The first stage; it supplies the QR bitmap, texts and WeChatShare used below.
     */
    final ShareImageTarget shareTarget;

    ShareCompositeTarget(ShareImageTarget shareTarget,Bitmap avatarBitmap)
    {
        this.shareTarget = shareTarget;
        this.avatarBitmap = avatarBitmap;
    }
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Draws the QR code, avatar, signature and nickname onto the loaded background.
        Bitmap watermarkedBitmap = ShareImageUtil.Companion.addInviteWatermark(bitmap,shareTarget.qrBitmap,avatarBitmap,shareTarget.signature,shareTarget.nickname);
        WXImageObject imgObj = new WXImageObject(watermarkedBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Scaling must happen before watermarkedBitmap is recycled on the next lines.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(watermarkedBitmap, 200, 200, true);
        // qrBitmap belongs to shareTarget, so after this runs it cannot be drawn again by any
        // later callback.
        shareTarget.qrBitmap.recycle();
        watermarkedBitmap.recycle();
        // Only the 200x200 scaled copy is encoded as the thumbnail, because the full bitmap is
        // already recycled.
        msg.thumbData = ThumbnailEncoder.bitmapToByteArray(thumbBmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        shareTarget.wechatShare.api.sendReq(req);
    }
}
