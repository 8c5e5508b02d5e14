/*
 * Source-retained int constants for file kinds (default 0, temporary 1, persistent 2).
 */
package com.mm.mmfile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件类型定义.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileTypes {

    int TYPE_DEFAULT = 0;

    /**
     * 临时文件.
     */
    int TYPE_TEMP = 1;

    /**
     * 永久文件.
     */
    int TYPE_PERSISTENT = 2;

}
