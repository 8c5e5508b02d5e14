package com.mm.mmfile;

/**
 * Lib 库加载接口.
 *
 */
public interface NativeLibraryLoader {

    /**
     * Lib 库加载.
     *
     * @param libName 库名
     * @return 加载结果：true -- 加载成功，false -- 加载失败
     */
    boolean loadLibrary(String libName) throws UnsatisfiedLinkError;
}
