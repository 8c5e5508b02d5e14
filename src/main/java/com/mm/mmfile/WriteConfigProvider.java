package com.mm.mmfile;

import com.mm.mmfile.core.FileWriteConfig;

/**
 * 提供文件日志写配置.
 *
 */
public interface WriteConfigProvider {

    /**
     * 获取写配置信息.
     *
     * @return 写配置信息
     */
    FileWriteConfig getWriteConfig();
}
