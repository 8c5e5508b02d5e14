package com.dorviria.piplineext.tencent;

public class TencentManager {
    private static final TencentManager INSTANCE = new TencentManager();

    public static TencentManager getInstance() {
        return INSTANCE;
    }
    /** Version of the live SDK; none is linked in this build. */
    public String getSdkVersion() {
        return "";
    }
}
