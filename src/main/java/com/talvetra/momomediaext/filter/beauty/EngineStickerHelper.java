package com.talvetra.momomediaext.filter.beauty;

public class EngineStickerHelper {
    public EngineStickerHelper() {
    }
    public static Object buildEngineSticker(Object model, Object sticker) {
        return null;
    }
}
