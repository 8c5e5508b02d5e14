// @gen
package com.dorviria.piplineext.tencent;

public class TencentManager {
    public TencentManager() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object getSdkVersion() {
        return null;
    }
}
