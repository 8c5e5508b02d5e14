/*
 * Turns the sticker of an ImageRequest into a list of AvatarItems, each holding a ready bitmap,
 * and hands that list to a callback. load hands the work to a task on EffectExecutor.executeNow,
 * which converts either the sticker's item list or its single image and text items. Image items
 * are fetched from BitmapCache and text items are drawn by a TextBitmapRenderer. load also stores
 * the request's mirror flag and qualifier in fields that loadAvatar later reads as the switch and
 * URL for a fallback image.
 */
package com.talvetra.velib.player;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.talvetra.velib.animation.TextBitmapRenderer;
import com.talvetra.velib.sticker.model.Sticker2;
import com.talvetra.velib.sticker.model.StickerItem;
import com.talvetra.velib.filter.AvatarItem;
import com.talvetra.velib.image.BitmapCache;
import com.talvetra.velib.thread.EffectExecutor;

public class AvatarLoader {
    private boolean useFallback = false;
    private String fallbackUrl = "";
    private TextBitmapRenderer cache;

    /**
     * Returns true when the callback has already run with an empty list because the request or
     * sticker is null. False means the items arrive later from the executor task.
     */
    public boolean load(ImageRequest request, @NonNull PlaybackControl.ItemsCallback callback) {

        if ( request == null || request.sticker == null) {
            callback.onLoaded(new ArrayList<>());
            return true;
        }

        // With the builder defaults (mirror false, qualifier empty), no fallback image is ever
        // tried.
        useFallback = request.mirror;
        fallbackUrl = request.qualifier;
        if (request.sticker.getItems() != null) {
            loadItemsAsync(request.sticker, callback);
        } else {
            loadAvatarsAsync(request.sticker, callback);
        }
        return false;
    }

    private void loadItemsAsync(Sticker2 sticker, PlaybackControl.ItemsCallback callback) {
        EffectExecutor.executeNow(new Runnable() {
            public void run() {
                // A null or empty list still produces a callback, with an empty list.
                List<StickerItem> list = sticker.getItems();
                List<AvatarItem> items = new ArrayList(16);
                if (list != null && !list.isEmpty()) {
                    items = convertItems(list);
                }
                callback.onLoaded((List) items);
            }
        });
    }

    private void loadAvatarsAsync(Sticker2 sticker, PlaybackControl.ItemsCallback callback) {
        EffectExecutor.executeNow(new Runnable() {
            public void run() {
                List<AvatarItem> items = new ArrayList(16);
                // Types 1 and 2 are forced here so loadAvatar takes its image and text branches.
                // When both load, the image comes first in the result.
                if (sticker.getImageItem() != null) {
                    sticker.getImageItem().setType(1);
                    sticker.getImageItem().isAvatar = true;
                    AvatarItem avatar = loadAvatar(sticker.getImageItem());
                    if (avatar != null) {
                        items.add(avatar);
                    }
                }
                if (sticker.getTextItem() != null) {
                    sticker.getTextItem().setType(2);
                    AvatarItem avatar = loadAvatar(sticker.getTextItem());
                    if (avatar != null) {
                        items.add(avatar);
                    }
                }
                callback.onLoaded(items);
            }
        });
    }

    private List<AvatarItem> convertItems(List<StickerItem> items) {
        List<AvatarItem> avatarItems = new ArrayList<>();
        for (StickerItem item : items) {
            // Items of every type go to loadAvatar, which drops those it can't draw.
            if (item.getType() == 1) {
                item.isAvatar = true;
            }
            AvatarItem avatar = loadAvatar(item);
            if (avatar != null) {
                avatarItems.add(avatar);
            }
        }
        return avatarItems;
    }

    private AvatarItem loadAvatar(StickerItem item) {
        Bitmap bitmap = null;

        //图片
        if (item.getType() == 1 && !TextUtils.isEmpty(item.getImageUrl()) && item.getImageUrl().startsWith("http")) {
            // Only URLs starting with "http" are fetched. An image item with any other URL goes
            // straight to the fallback check below.
            bitmap = BitmapCache.loadBitmap(item.getImageUrl());
        } else if (item.getType() == 2) {      //文字
            if (cache == null) {
                this.cache = new TextBitmapRenderer();
            }
            bitmap = cache.render(item);
        }

        // 背景加载失败兜底
        if (item.getType() == 1 && bitmap == null && useFallback && !TextUtils.isEmpty(fallbackUrl)) {
            // The fallback covers only image items whose own load gave no bitmap.
            bitmap = BitmapCache.loadBitmap(fallbackUrl);
        }

        // A null return makes callers skip this item, so one failed load doesn't stop the rest of
        // the batch.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        AvatarItem avatar = new AvatarItem();
        avatar.item = item;
        avatar.setName("avatar");
        avatar.setDuration(5000L);
        avatar.setWidth(bitmap.getWidth());
        avatar.setHeight(bitmap.getHeight());
        Bitmap result = bitmap;
        // The provider returns the same bitmap object on every call.
        avatar.setBitmapProvider(new AvatarItem.BitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                return result;
            }
        });
        return avatar;
    }
}
