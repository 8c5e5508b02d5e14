/*
 * Sends WeChat share requests through one lazily created IWXAPI. The three QR methods build a QR
 * bitmap synchronously, then load an image with Glide; the composite is built and sent from the
 * load callback, always to Moments. File and text shares build and send a request at once. Video
 * and link shares do their building inside a Runnable handed to ThreadHelper, because their
 * builders load the thumbnail with loadBitmapSync. Each builder returns a request stamped with the
 * current time in milliseconds, and the caller then sets the scene and usually the title.
 */
package com.pelrotia.matchmaker.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.ThumbnailEncoder;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.ImageUtils2;
import com.pelrotia.matchmaker.util.ShareImageUtil;
import com.pelrotia.matchmaker.util.StreamUtil;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WeChatShare {

    /**
     * The side, in pixels, of the square thumbnail; builders shrink it to 100x100 when its JPEG
     * bytes exceed 32 KiB.
     */
    private static final int thumbSize = 150;


    /**
     * Created on the first getInstance call from AppEnv's context, then reused.
     */
    private static WeChatShare instance;

    /**
     * Package-private, so ShareCompositeTarget can send through shareTarget.wechatShare.api.
     */
    IWXAPI api;

    private WeChatShare(Context context) {
        // The app is registered once, at construction; every send goes through this api.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare(AppEnv.getContext());
        }
        return instance;
    }




    @SuppressLint("ResourceType")
    public void shareProfileCard(String url, String avatar, String nickname, String capacity) {
        String QR_WIDTH = "208";
        String QR_HEIGHT = "208";
        // The sizes are parsed from strings, giving a 208x208 QR code for url, created with the
        // launcher icon bitmap.
        Bitmap qrBitmap  = CodeUtils.createImage(url,Integer.valueOf(QR_WIDTH),Integer.valueOf(QR_HEIGHT),
                BitmapFactory.decodeResource(GameApplication.getContext().getResources(),
                        R.mipmap.ic_launcher));
        String bgUrl = AppConfig2.getInviteImageUrl();

        // An empty avatar is replaced by one of two default image URLs, chosen by whether the
        // session sex equals "2".
        if(StringUtils.isEmpty(avatar)){
            if("2".equals(AppSessionManager.getInstance().getSex())){
                avatar = "https://cdn.example/images/default_avatar_female.png";
            }else{
                avatar = "https://cdn.example/images/default_avatar_male.png";
            }
        }
        // Starts the chain: avatar load, then ShareImageTarget, then background load, then
        // ShareCompositeTarget, then send; capacity travels as the signature.
        Glide.with(GameApplication.getContext()).asBitmap().load(avatar).into(new  ShareImageTarget(this,bgUrl,qrBitmap,capacity,nickname));


    }

    @SuppressLint("ResourceType")
    public void shareQrCodeImageToTimeline(String url,String imageUrl) {
        String QR_WIDTH = "170";
        String QR_HEIGHT = "170";
        // A 170x170 QR code, placed on the loaded image by addCornerWatermark.
        Bitmap qrBitmap  = CodeUtils.createImage(url,Integer.valueOf(QR_WIDTH),Integer.valueOf(QR_HEIGHT),
                BitmapFactory.decodeResource(GameApplication.getContext().getResources(),
                        R.mipmap.ic_launcher));
        Glide.with(GameApplication.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The anonymous target captures qrBitmap and recycles it after the first delivery.
                Bitmap watermarkedBitmap = ShareImageUtil.Companion.addCornerWatermark(bitmap,qrBitmap);
                WXImageObject imgObj = new WXImageObject(watermarkedBitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // The thumbnail must be scaled before watermarkedBitmap is recycled below, since it reads
                // that bitmap.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(watermarkedBitmap, 200, 200, true);
                qrBitmap.recycle();
                watermarkedBitmap.recycle();
                msg.thumbData = ThumbnailEncoder.bitmapToByteArray(thumbBmp, true);


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);

            }
        });


    }

    @SuppressLint("ResourceType")
    public void shareQrCodeToTimeline(String url) {
        String QR_WIDTH = "253";
        String QR_HEIGHT = "253";
        // A larger 253x253 QR code, drawn onto a fixed background image.
        Bitmap qrBitmap  = CodeUtils.createImage(url,Integer.valueOf(QR_WIDTH),Integer.valueOf(QR_HEIGHT),
                BitmapFactory.decodeResource(GameApplication.getContext().getResources(),
                        R.mipmap.ic_launcher));
        String bgUrl = "https://cdn.example/images/bg_qr_share.jpg";

        Glide.with(GameApplication.getContext()).asBitmap().load(bgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Bitmap watermarkedBitmap = ShareImageUtil.Companion.addWatermark(bitmap,qrBitmap);
                WXImageObject imgObj = new WXImageObject(watermarkedBitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                // The scaled copy must be taken before watermarkedBitmap is recycled two lines
                // below, since it reads that bitmap.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(watermarkedBitmap, 200, 200, true);
                qrBitmap.recycle();
                watermarkedBitmap.recycle();
                msg.thumbData = ThumbnailEncoder.bitmapToByteArray(thumbBmp, true);


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);

            }
        });


    }



    /**
     * check wechat installed
     */
    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Gives the same result as isWeChatInstalled; both ask the api.
     */
    public boolean isWeChatAvailable() {
        return this.api.isWXAppInstalled();
    }


    public void shareImageToSession(File imageFile) {
        // Only the file's path is put in the message, not its bytes.
        SendMessageToWX.Req req = buildImageRequest(imageFile);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareImageToTimeline(File imageFile) {
        SendMessageToWX.Req req = buildImageRequest(imageFile);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void shareTextToSession(String text) {
        SendMessageToWX.Req req = buildTextRequest(text);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void shareTextToTimeline(String text) {
        SendMessageToWX.Req req = buildTextRequest(text);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * title is used both as the description (in the builder) and as the title.
     */
    public void shareWebpageFileToTimeline(String url, String title, File imageFile) {
        SendMessageToWX.Req req = buildWebpageRequest(url, title, imageFile);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message.title = title;
        api.sendReq(req);
    }

    public void shareWebpageFileToSession(String url, String description, File imageFile) {
        SendMessageToWX.Req req = buildWebpageRequest(url, description, imageFile);
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The builder stored description; a fixed title string is then set.
        req.message.title = "闪配分享";
        api.sendReq(req);
    }

    public void shareVideoToSessionAsync(String url, String description, String imageUrl,String title) {
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                // Built inside the Runnable because buildVideoRequest blocks on loadBitmapSync
                // while making the thumbnail.
                SendMessageToWX.Req req = buildVideoRequest(url, description, imageUrl);
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message.title = title;
                api.sendReq(req);
            }
        });
    }

    public void shareVideoToTimelineAsync(String url, String title, String imageUrl) {
        final String videoDescription = title;
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                // The title argument fills both the description and the title.
                SendMessageToWX.Req req = buildVideoRequest(url, videoDescription, imageUrl);
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.message.title = videoDescription;
                api.sendReq(req);
            }
        });
    }

    public void shareLinkToTimelineAsync(String url, String title, String imageUrl) {
        final String webpageDescription = title;
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = buildWebpageRequestWithThumb(url, webpageDescription, imageUrl);
                //分享朋友圈(WXSceneTimeline) 分享好友(WXSceneSession)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.message.title = webpageDescription;
                api.sendReq(req);
            }
        });
    }

    public void shareLinkToSessionAsync(String url, String title, String imageUrl,String titleStr) {
        final String webpageDescription = title;
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                // title becomes the description, and the builder's description-as-title default is
                // then replaced by titleStr.
                SendMessageToWX.Req req = buildWebpageRequestWithThumb(url, webpageDescription, imageUrl);
                //分享朋友圈(WXSceneTimeline) 分享好友(WXSceneSession)
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message.title = titleStr;
                api.sendReq(req);
            }
        });
    }


    public void shareWebpageWithScene(final String url,final String title,final String description,final String imageUrl,final int scene){
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                SendMessageToWX.Req req = buildWebpageRequestWithTitle(url, title, description, imageUrl);
                //分享朋友圈(WXSceneTimeline) 分享好友(WXSceneSession)
                req.scene = scene;
                req.message.title = title;
                req.message.description = description;
                api.sendReq(req);
            }
        });
    }

    private SendMessageToWX.Req buildVideoRequest(String url, String description, String imageUrl) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.description = description;
        msg.mediaObject = video;

        try {
            // If loading fails or returns null, the scaling throws, which is caught, and the
            // request is still sent without thumbData.
            Bitmap source = ImageLoader.loadBitmapSync(imageUrl, 18);
            Bitmap b = Bitmap.createScaledBitmap(source, thumbSize, thumbSize, true);
            // b is written to a temp file with the argument 50 and decoded back, so the thumbnail
            // bytes come from the reloaded bitmap.
            File imageSourceFile = FileUtils.getTempFile(System.currentTimeMillis() + "_temp", 18);
            FileUtils.saveBitmap(b,imageSourceFile,50);

            Bitmap bitmap = BitmapFactory.decodeFile(imageSourceFile.getAbsolutePath());
            if (bitmap != null) {
                byte[] thumbData = ImageUtils2.toJpegBytes(bitmap);
                // The limit is 32 * 1024 = 32768 bytes; for example, a 40000-byte JPEG is
                // re-encoded from a 100x100 copy.
                if (thumbData.length > 32 * 1024) {
                    bitmap = ImageUtils2.scaleBitmapTo(bitmap, 100, 100);
                    thumbData = ImageUtils2.toJpegBytes(bitmap);
                }
                msg.thumbData = thumbData;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // The temp file is only needed for the decode above, so it is deleted once that is
            // done.
            imageSourceFile.delete();

            // 缩放结果可能就是原图本身
            if (source != b && b != null && !b.isRecycled()) {
                b.recycle();
            }
        } catch (Exception | OutOfMemoryError e) {

        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }

    /**
     * A null imageFile, or a null result from compressToTempFile, leaves the message without a
     * thumbnail.
     */
    private SendMessageToWX.Req buildWebpageRequest(String targetUrl, String description, File imageFile) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.description = description;
        msg.mediaObject = webpage;

        if (imageFile != null) {
            File temp = ImageUtils2.compressToTempFile(imageFile);
            if (temp != null) {
                try {
                    msg.thumbData = StreamUtil.readStreamToBytes(new FileInputStream(temp));
                } catch (IOException e) {
                    Log4Android.getInstance().error(e);
                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }

    private SendMessageToWX.Req buildWebpageRequestWithThumb(String targetUrl, String description, String thumbUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.description = description;
        // The description doubles as the default title; the async callers then overwrite the
        // title.
        msg.title = description;
        msg.mediaObject = webpage;

        try {
            // Any Exception or OutOfMemoryError in this block is printed and skipped, so the
            // message may lack a thumbnail.
            Bitmap b = Bitmap.createScaledBitmap(ImageLoader.loadBitmapSync(thumbUrl,
                    18), thumbSize, thumbSize, true);

            File imageSourceFile = FileUtils.getTempFile(System.currentTimeMillis() + "_temp", 18);
            FileUtils.saveBitmap(b,imageSourceFile,50);

            Bitmap bitmap = BitmapFactory.decodeFile(imageSourceFile.getAbsolutePath());
            if (bitmap != null) {
                byte[] thumbData = ImageUtils2.toJpegBytes(bitmap);
                if (thumbData.length > 32 * 1024) {
                    bitmap = ImageUtils2.scaleBitmapTo(bitmap, 100, 100);
                    thumbData = ImageUtils2.toJpegBytes(bitmap);
                }
                msg.thumbData = thumbData;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            imageSourceFile.delete();

            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }

    private SendMessageToWX.Req buildWebpageRequestWithTitle(String targetUrl, String title, String description, String thumbUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.description = description;
        // This description-as-title value is replaced two lines later by title.
        msg.title = description;
        msg.mediaObject = webpage;
        msg.title = title;

        try {
            Bitmap b = Bitmap.createScaledBitmap(ImageLoader.loadBitmapSync(thumbUrl,
                    18), thumbSize, thumbSize, true);

            File localCacheDir = GameApplication.getContext().getCacheDir();
            // The temp file goes in the app cache directory, named by the current time in
            // milliseconds.
            File imageSourceFile = new File(localCacheDir, System.currentTimeMillis() + "_temp");
            FileUtils.saveBitmap(b,imageSourceFile,50);

            Bitmap bitmap = BitmapFactory.decodeFile(imageSourceFile.getAbsolutePath());
            if (bitmap != null) {
                byte[] thumbData = ImageUtils2.toJpegBytes(bitmap);
                if (thumbData.length > 32 * 1024) {
                    bitmap = ImageUtils2.scaleBitmapTo(bitmap, 100, 100);
                    thumbData = ImageUtils2.toJpegBytes(bitmap);
                }
                msg.thumbData = thumbData;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            imageSourceFile.delete();

            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }


    private SendMessageToWX.Req buildImageRequest(File imageFile) {
        WXImageObject imgObj = new WXImageObject();
        // imageFile must be non-null; its path is the only image data sent.
        imgObj.imagePath = imageFile.getPath();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }


    private SendMessageToWX.Req buildTextRequest(String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        // The text also fills the description and title, so all three fields carry the same
        // string.
        msg.description = text;
        msg.title = text;
        msg.mediaObject = textObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        return req;
    }
}
