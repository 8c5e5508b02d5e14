package com.dorviria.xeengine.lightningrender;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸层：已添加的贴纸（此构建中引擎不做渲染）
 */
public class StickerLevel {
    private final List<StickerModel> stickers = new ArrayList<>();
    private final List<ILightningRender.StickerListener> listeners = new ArrayList<>();

    public void add(StickerModel model) {
        if (model != null) {
            stickers.add(model);
        }
    }

    public void addListener(ILightningRender.StickerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeByID(String id) {
        stickers.removeIf(model -> id != null && id.equals(model.getId()));
    }

    public void removeByBusinessType(String businessType) {
        stickers.removeIf(model -> businessType != null && businessType.equals(model.getBusinessType()));
    }

    public void removeAll() {
        stickers.clear();
    }

    public void setTextureData(String stickerType, byte[] data, int width, int height) {
    }
}
