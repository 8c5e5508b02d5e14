/*
 * The first stage of the profile-card share. When Glide delivers the avatar, it makes the avatar
 * circular and starts a second load of the invite background. That load is handed to a
 * ShareCompositeTarget, which reads this object's fields to finish and send the image.
 */
package com.pelrotia.matchmaker.share;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.util.ShareImageUtil;

class ShareImageTarget extends SimpleTarget<Bitmap> {
    final  WeChatShare wechatShare;
    /**
     * The background URL, taken from AppConfig2.getInviteImageUrl by shareProfileCard.
     */
    final  String inviteImageUrl;
    final  Bitmap    qrBitmap ;
    /**
     * Receives the capacity argument of shareProfileCard.
     */
    final  String signature;
    final  String nickname;

    ShareImageTarget(WeChatShare wechatShare, String s,Bitmap qrBitmap,String signature,String nickname)
    {
        this.wechatShare = wechatShare;
        this.inviteImageUrl = s;
        this.qrBitmap = qrBitmap;
        this.signature = signature;
        this.nickname = nickname;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The circular avatar is passed on, because this callback ends once the second load
        // starts.
        Bitmap avatarBitmap = ShareImageUtil.Companion.toCircleBitmap(bitmap);

        // Passing this target lets the composite stage reach qrBitmap, signature, nickname and the
        // WeChat api.
        Glide.with(GameApplication.getContext()).asBitmap().load(inviteImageUrl).into( new ShareCompositeTarget( this,avatarBitmap));
    }
}
