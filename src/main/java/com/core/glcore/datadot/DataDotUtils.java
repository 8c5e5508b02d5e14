package com.core.glcore.datadot;

public class DataDotUtils {
    public DataDotUtils() {
    }
    private static final DataDotUtils INSTANCE = new DataDotUtils();

    public static DataDotUtils getInstance() {
        return INSTANCE;
    }
    public Object getRecoderDataDotInfo() {
        return null;
    }
}
