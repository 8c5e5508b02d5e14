package com.dorviria.piplineext.tencent;

public class TencentManager {
    public TencentManager() {
    }
    private static final TencentManager INSTANCE = new TencentManager();

    public static TencentManager getInstance() {
        return INSTANCE;
    }
    public Object getSdkVersion() {
        return null;
    }
}
