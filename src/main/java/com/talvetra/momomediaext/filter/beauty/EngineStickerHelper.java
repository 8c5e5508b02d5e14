package com.talvetra.momomediaext.filter.beauty;

public class EngineStickerHelper {
    public EngineStickerHelper() {
    }
    public static Object buildEngineSticker(Object p0, Object p1) {
        return null;
    }
}
