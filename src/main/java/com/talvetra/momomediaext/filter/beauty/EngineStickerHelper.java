package com.talvetra.momomediaext.filter.beauty;

public class EngineStickerHelper {
    public EngineStickerHelper() {
    }
    public static Object buildEngineSticker(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
