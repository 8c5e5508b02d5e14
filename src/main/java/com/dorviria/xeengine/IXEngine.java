package com.dorviria.xeengine;

public interface IXEngine {
    default void addLibraryPath(String path) {
    }
    default void loadEngineSO() {
    }
}
