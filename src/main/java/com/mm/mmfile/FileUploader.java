package com.mm.mmfile;

import java.io.File;

/**
 * 文件上传器接口.
 *
 */
public interface FileUploader {

    /**
     * 上传文件.
     *
     * @param file 日志文件
     * @return 上传结果
     */
    boolean upload(File file);
}
