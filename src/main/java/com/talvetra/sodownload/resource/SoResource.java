/*
 * Describes one downloadable native or data resource: its name, kind, ABI directory, download link
 * and zip checksum. Every constructor delegates down to the five-argument one, which rejects a
 * custom resource directory for KIND_SO. Config replies later update the link and checksum through
 * the setters.
 */
package com.talvetra.sodownload.resource;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 原生资源具体描述实体
 */
public class SoResource {
    public static final int KIND_SO = 1; //so
    public static final int KIND_ZIP = 2;   //zip,压缩类型
    public static final int KIND_DATA = 3;  //静态资源

    /**
     * SOURCE retention means the IntDef only guides lint checks on kd; any int is accepted at
     * runtime.
     */
    @IntDef({KIND_SO, KIND_ZIP, KIND_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SoResourceType {
    }
    //是否使能该资源的加载
    volatile private boolean enabled;
    //资源路径
    volatile private String path;
    //资源文件的具体时间戳
    private long timestamp = 0;
    //资源文件的原始路径Path
    private String link;
    /**
     * 是否常驻
     */
    private boolean resident;
    //是否自动加载
    private boolean autoLoad = true;
    //唯一的name 资源ID标识号，so,data 不要重复,如 record_effects_video,
    private String name;
    //资源类型
    private int type;
    //资源zip文件的校验值,为"-1"时不校验
    private String unionFile;
    //版本号
    private int version;
    //文件的cpu类型
    private String dirName;
    private String resourceDir;//资源路径名

    /**
     * Delegates with autoLoad true and, through the next constructor, a null resource directory.
     */
    public SoResource(String name, boolean resident, int type) {
        this(name, resident, type, true);
    }

    public String getDirName() {
        return dirName;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getResourceDir() {
        return resourceDir;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public String getUnionFile() {
        return unionFile;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isResident() {
        return resident;
    }

    public void setAutoLoad(final boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the name, so string concatenation shows the resource id, or null when no name is
     * set.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * The value -1 tells loadResourceInternal to skip the checksum. Any other value, including
     * null, is compared with the zip's computed checksum.
     */
    public void setUnionFile(String unionFile) {
        this.unionFile = unionFile;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Passes a null resourceDir, which always passes the KIND_SO check.
     */
    public SoResource(String name, boolean resident, int type, boolean autoLoad) {
        this(name, resident, type, autoLoad, null);
    }

    /**
     * kd is stored as the type. The check runs after the fields are set, so a KIND_SO resource
     * given a resourceDir throws RuntimeException from the constructor.
     */
    public SoResource(final String name, final boolean resident, @SoResourceType final int kd, final boolean autoLoad, final String resourceDir) {
        this.name = name;
        this.type = kd;
        this.resident = resident;
        this.autoLoad = autoLoad;
        this.resourceDir = resourceDir;
        if (kd == KIND_SO && this.resourceDir != null) {
            throw new RuntimeException("jni resource can not diy resource dir");
        }
    }

}
