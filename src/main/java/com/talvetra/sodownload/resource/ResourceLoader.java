/*
 * Loads a resource from the given file, returning true on success.
 */
package com.talvetra.sodownload.resource;

import java.io.File;

/**
 * 资源的加载器接口
 */
public interface ResourceLoader {
    boolean load(final File file);
}
