package com.dorviria.xeengine.somanager;

public class XEngineSOManager {
    public XEngineSOManager() {
    }
    public static void loadEngineSO() {
    }
}
