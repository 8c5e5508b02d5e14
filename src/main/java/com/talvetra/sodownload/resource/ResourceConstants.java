/*
 * Shared names for resources, ABI directories and config keys, along with resource type codes and
 * a global sequence counter.
 */
package com.talvetra.sodownload.resource;

public class ResourceConstants {
    public static final String FD_MODEL_NAME = "mmcv_android_fd_model";
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARM64_V8A="arm64-v8a";
    public static final String RECORD_EFFECTS_VIDEO = "record_effects_video";
    public static final String RECORD_EFFECTS_VIDEO_ARM64="record_effects_video_arm64";
    public static final String ARM_AUTH = "arm_auth";

    /**
     * 基本资源的一些名称
     */
    public static final String MM_SOURCE_KEY = "mm_source";
    public static final String DY_VERSION_KEY = "_dy_version";
    public static final String DY_GUID_KEY = "_dy_guid";

    /**
     * 表示资源类型
     */
    public static final int TYPE_DEFAULT = 0; //资源类型,默认类型,一般的数据类型
    public static final int TYPE_SO = 1; //JNI的,so到具体的各个CPU Abi目录底下

    /**
     * 1KB 的字节数
     */
    public static final long KB_SIZE = 1024L;


    /**
     * Pre-increments the shared counter, which starts at SECOND + 1 = 3, so the first call returns
     * 4 and each later call returns one more.
     */
    static long nextSequence() {
        return ++Sequence.value;
    }

    public static final class Sequence {
        public static final long NONE = -1L;
        public static final long ZERO = 0L;
        public static final long FIRST = 1L;
        public static final long SECOND = 2L;

        public static long value = SECOND + 1L;
    }

}
