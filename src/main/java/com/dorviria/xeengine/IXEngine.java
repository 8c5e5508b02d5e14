package com.dorviria.xeengine;

public interface IXEngine {
    default void addLibraryPath(String p0) {
    }
    default void loadEngineSO() {
    }
}
