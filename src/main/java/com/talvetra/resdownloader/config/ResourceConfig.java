/*
 * Gathers the constants shared by a resource download component: a Base64-form key string, buffer
 * and directory settings, numbered kind and code values, parameter key names, flags, a limit and
 * model name strings. The only state is the Sequence counter, which nextSequence advances. Because
 * the counter starts at 3, the first call returns 4, then 5, and so on.
 */
package com.talvetra.resdownloader.config;

public class ResourceConfig {

    public static final String PUBLIC_KEY= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVl7RSe3IiaSjhyCQzxZLbsBv4OAogEQMYz/FR28eFkNStxFCWn4H063ava2518kuTqh+KCqTwB+5ZAGhnwjUGiM1kgLsMFHwczyxeqYLUYQ1/nZMYuRax5NHUOcryueKu4Q00oHpDca5LPFZUFrL0KVPsgygrMs2S3K3a9nvZQwIDAQAB";

    /**
     * Declared as a long, so using it as an array length needs an int cast. 1024L yields 1024-byte
     * chunks.
     */
    public static final long BUFFER_SIZE = 1024L;
    public static final String RESOURCE_DIR = "resource";
    /**
     * The suffix carries its own leading dot, so a caller can append it directly: "abc" +
     * ZIP_SUFFIX gives "abc.zip".
     */
    public static final String ZIP_SUFFIX = ".zip";

    /**
     * KIND_1 to KIND_4 and CODE_1 to CODE_15 each hold the number in their own name. They are
     * plain consecutive ints that work in switch labels and equality checks.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;


    public static final String MM_SOURCE_KEY = "mm_source";
    public static final String DY_GUID_KEY = "_dy_guid";
    public static final String DY_VERSION_KEY = "_dy_version";

    public static final boolean FLAG_A = true;
    public static final int MAX_COUNT = 10000;
    public static final boolean FLAG_B = true;
    public static final boolean FLAG_C = true;

    /**
     * Every model name here begins with "mmcv_android_". Most end in "_model", but the two FD_222
     * names end in "_big_outer" and "_small_outer" instead.
     */
    public static final String FA_MODEL_NAME = "mmcv_android_fa_model";
    public static final String OD_MODEL_NAME = "mmcv_android_od_model";
    public static final String HAND_GESTURE_MODEL_NAME = "mmcv_android_handgesture_model";
    public static final String BODY_LANDMARK_MODEL_NAME = "mmcv_android_bodylandmark_model";
    public static final String LIVE_BODY_LANDMARK_MODEL_NAME = "mmcv_android_live_bodylandmark_model";
    public static final String MACE_FD_MODEL_NAME = "mmcv_android_mace_fd_model";
    public static final String FACE_DETECT_MODEL_NAME = "mmcv_android_facedetect_model";
    public static final String FACE_RIG_V2_MODEL_NAME = "mmcv_android_facerigv2_model";
    public static final String FACE_RIG_V3_MODEL_NAME = "mmcv_android_facerigv3_model";
    public static final String MACE_MOMENT_SG_MODEL_NAME = "mmcv_android_mace_moment_sg_model";
    public static final String BARENESS_DETECT_MODEL_NAME = "mmcv_android_barenessdetect_model";

    public static final String FACE_QUALITY_MODEL_NAME = "mmcv_android_facequality_model";
    public static final String LIVE_FD_MODEL_NAME = "mmcv_android_live_fd_model";
    public static final String FACE_SG_MODEL_NAME = "mmcv_android_face_sg_model";
    public static final String FD_240_MODEL_NAME = "mmcv_android_fd_240_model";
    public static final String FD_222_BIG_OUTER_MODEL_NAME = "mmcv_android_fd_222_model_big_outer";
    public static final String FD_222_SMALL_OUTER_MODEL_NAME = "mmcv_android_fd_222_model_small_outer";
    public static final String CARTOON_SHORT_MODEL_NAME = "mmcv_android_cartoon_short_model";
    public static final String CARTOON_LONG_MODEL_NAME = "mmcv_android_cartoon_long_model";
    public static final String CARTOON_MEIMAN_MODEL_NAME = "mmcv_android_cartoon_meiman_model";
    public static final String CARTOON_WATERCOLOR_MODEL_NAME = "mmcv_android_cartoon_watercolor_model";
    public static final String LIVE_ENGINE_BEAUTY_RESOURCE_MODEL_NAME = "mmcv_android_live_engine_beauty_resource_model";
    public static final String BYTE_MODEL_NAME = "mmcv_android_byte_model";

    /**
     * INVALID, ZERO, ONE and TWO cover -1 through 2. The counter starts above them, so values from
     * nextSequence begin at 4 and are distinct from these fixed ones.
     */
    public static final class Sequence {
        public static final long INVALID = -1L;
        public static final long ZERO = 0L;
        public static final long ONE = 1L;
        public static final long TWO = 2L;

        // Last value handed out by nextSequence()
        public static long counter = 3L;
    }

    /**
     * The pre-increment stores the new counter value before returning it, so the result always
     * equals the updated Sequence.counter. Because the method is package-private, only code in
     * this package can advance the counter.
     */
    static long nextSequence() {
        return ++Sequence.counter;
    }
}
