/*
 * Holds the settings for one image or sticker request, put together through Builder, whose build
 * passes itself to the constructor. The constructor copies the builder's values and writes the
 * sticker options into the sticker's items, changing the passed Sticker2 in place. It then
 * resolves the uri from the builder's Uri, else its path, else the sticker's path. AvatarLoader
 * later reads sticker, mirror and qualifier from the request. The Precision constants name the
 * accepted precision strings, which the two static helpers check.
 */
package com.talvetra.velib.player;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import com.talvetra.velib.sticker.model.Sticker2;
import com.talvetra.velib.sticker.model.StickerItem;
import com.talvetra.velib.sticker.model.StickerOption;

public class ImageRequest {

    final boolean mirror;
    final boolean lowQuality;
    final int targetSize;
    final int width;
    final int height;
    /**
     * AvatarLoader reads this as the fallback image URL when mirror is true.
     */
    final String qualifier;      //标识
   final String precision; //精度
    final Uri uri;       //图片
    final Sticker2 sticker;

    final List<StickerOption> stickerOptions;

    final int cropWidth;   //裁切宽
    final int cropHeight;  //裁切高

    ImageRequest(Builder builder) {
        this.width = builder.width;
        this.height = builder.targetWidth;
        this.targetSize = builder.targetHeight;
        sticker = builder.sticker;
        stickerOptions = builder.stickerOptions;
        mirror = builder.mirror;
        qualifier = builder.qualifier;
        precision = builder.precision;
        lowQuality = builder.lowQuality;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        // This runs on every build, so building again with the same sticker rewrites its items
        // from the options again.
        applyOptions(sticker, stickerOptions);

        // If none of the three sources is set, uri stays null.
        if (builder.uri != null) {
            this.uri = builder.uri;
        } else {
            if (!TextUtils.isEmpty(builder.path)) {
                this.uri = parseUri(builder.path);
            } else {
                if (sticker != null && !TextUtils.isEmpty(sticker.getPath())) {
                    this.uri = parseUri(sticker.getPath());
                } else {
                    this.uri = null;
                }
            }
        }

    }

    /**
     * Each item is blanked first, then takes its value from the first option whose key is empty or
     * equals the item's key. Type 1 items get the option's image URL and type 2 items get its
     * text. Example: with options [{key "a", url A}, {no key, url B}], an image item keyed "b"
     * skips the first option and gets B. An item with no matching option, or of any other type,
     * stays blank.
     */
    private void applyToItems(Sticker2 st, List<StickerOption> opts) {
        for (StickerItem item : st.getItems()) {
            item.setImageUrl("");
            item.setText("");
            for (StickerOption option : opts) {
                if (item.getType() == 1) {
                    if (!TextUtils.isEmpty(option.getKey()) && !TextUtils.equals(option.getKey(), item.getKey())) {
                        continue;
                    }
                    item.setImageUrl(option.getImageUrl());
                    break;
                } else if (item.getType() == 2) {
                    if (!TextUtils.isEmpty(option.getKey()) && !TextUtils.equals(option.getKey(), item.getKey())) {
                        continue;
                    }
                    item.setText(option.getText());
                    break;
                }
            }
        }
    }

    /**
     * Used for stickers without an item list. The first non-empty image URL and the first
     * non-empty text are picked independently, so they may come from different options. If none is
     * found, the field is set to an empty string.
     */
    private void applyFallback(Sticker2 st, List<StickerOption> opts) {
        if (opts == null || opts.isEmpty()) return;
        String fallbackBg = "";
        String fallbackTxt = "";
        for (StickerOption o : opts) {
            if (TextUtils.isEmpty(fallbackBg) && !TextUtils.isEmpty(o.getImageUrl())) {
                fallbackBg = o.getImageUrl();
            }
            if (TextUtils.isEmpty(fallbackTxt) && !TextUtils.isEmpty(o.getText())) {
                fallbackTxt = o.getText();
            }
        }
        if (st.getImageItem() != null) st.getImageItem().setImageUrl(fallbackBg);
        if (st.getTextItem() != null) st.getTextItem().setText(fallbackTxt);
    }

    private void applyOptions(Sticker2 st, List<StickerOption> opts) {
        // With no sticker or no options, the sticker keeps its current values and nothing is
        // blanked.
        if (st == null || opts == null || opts.isEmpty()) return;
        if (st.getItems() != null) {
            applyToItems(st, opts);
        } else {
            applyFallback(st, opts);
        }
    }

    /**
     * Returns false for a null request, a null precision, or any string other than the three
     * constants.
     */
    public static boolean isPrecisionValid(ImageRequest request) {
        if (request == null) return false;
        String p = request.precision;
        return Precision.HIGHP.equals(p) || Precision.MEDIUMP.equals(p) || Precision.LOWP.equals(p);
    }

    public static boolean isPrecisionString(String p) {
        return Precision.HIGHP.equals(p) || Precision.MEDIUMP.equals(p) || Precision.LOWP.equals(p);
    }

    /**
     * Source-only annotation that groups the string constants; it does no checking at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface Precision {
        String HIGHP = "highp";
        String MEDIUMP = "mediump";
        String LOWP = "lowp";
    }

    public static class Builder {
        private int width;
        private int targetWidth;
        private int targetHeight;
        private int cropWidth;
        private int cropHeight;
        private Uri uri;

        private String path;

        private Sticker2 sticker;
        private List<StickerOption> stickerOptions;

        private boolean mirror = false;
        private String qualifier = "";
        /**
         * Medium precision is the default, so a request validates unless another string is set.
         */
        private String precision = Precision.MEDIUMP;
        private boolean lowQuality = false;

        public Builder() {

        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }

        public Builder setMirror(boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder setStickerOptions(List<StickerOption> stickerOptions) {
            this.stickerOptions = stickerOptions;
            return this;
        }


        public Builder setSticker(Sticker2 sticker2) {
            this.sticker = sticker2;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setLowQuality(boolean lowQuality) {
            this.lowQuality = lowQuality;
            return this;
        }

        public Builder setQualifier(String qualifier) {
            this.qualifier = qualifier;
            return this;
        }

        public Builder setPrecision(String precision) {
            this.precision = precision;
            return this;
        }

        public Builder setTargetSize(int width, int height) {
            this.targetWidth = width;
            this.targetHeight = height;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setUri(Uri path) {
            this.uri = path;
            return this;
        }

        //裁切区域
        public Builder setCropSize(int width, int height) {
            cropWidth = width;
            cropHeight = height;
            return this;
        }

    }

    private Uri parseUri(String path) {
        return path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
