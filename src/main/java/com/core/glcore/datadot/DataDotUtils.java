// @gen
package com.core.glcore.datadot;

public class DataDotUtils {
    public DataDotUtils() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object getRecoderDataDotInfo() {
        return null;
    }
}
