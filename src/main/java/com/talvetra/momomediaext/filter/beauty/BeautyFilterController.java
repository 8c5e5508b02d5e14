/*
 * Declares the operations a beauty, filter and sticker controller offers: lifecycle and readiness,
 * global switches and levels, loading and removing stickers by directory, and named per-filter
 * parameters. Methods that address a filter or parameter by name return a boolean, while the
 * global setters return nothing.
 */
package com.talvetra.momomediaext.filter.beauty;

import com.dorviria.mcamera.mask.MaskModel;
import com.dorviria.xeengine.lightningrender.ILightningRender;

public interface BeautyFilterController {

    /**
     * MODE_UNSET is negative, which keeps it apart from the four modes numbered 0 through 3.
     */
    public static final int MODE_UNSET = -1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_BEAUTY = 1;
    public static final int MODE_FILTER = 2;
    public static final int MODE_STICKER = 3;


    public void release();

    public void setEnabled(boolean enabled);

    public void setIntensity(float intensity);

    public void loadSticker(String fileDir);

    public void setFaceParams(int index, float x, float y);

    public void removeSticker(String fileDir);

    public void setBeautyLevel(int level);

    public void setWarpScaleFactor(float factor);

    public void setRenderMode(int renderMode);

    /**
     * Unlike the void setters, the by-name methods below return a boolean result to the caller.
     */
    public boolean removeItem(String filterName);

    public boolean isReady();

    public boolean hasStickerOption(String filterName, String optionName);

    public boolean setStickerParam(String filterName, String paramName, float param);

    boolean setBeautyParam(String filterName, String paramName, float param);

    public void applyMask(MaskModel maskModel, ILightningRender.StickerListener stickerListener);

    public boolean updateStickerValue(String key1, String key2, float value);

    public boolean setFilterIntensity(String filterName, float intensity);
}
