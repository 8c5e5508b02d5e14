package com.dorviria.xeengine;

public interface IXEngine {
    default void addLibraryPath(java.lang.String p0) {
    }
    default void loadEngineSO() {
    }
}
