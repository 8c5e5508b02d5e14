/*
 * Shared keys, defaults and mode values for the album picker and preview: extra keys for passing
 * selected photos and the publish flag, a thumbnail size, selection modes, the key and label of
 * the all-photos folder, the start index and the default pick limit.
 */
package com.talvetra.basechat.album;

public class AlbumConstants {

    public static final String KEY_SELECTED_PHOTOS = "selectedPhotos";
    public static final String KEY_SELECTED_PHOTOS_NUM = "key_selected_photos_num";

    public static final String KEY_SELECTED_PHOTOS_IS_JUMBO = "key_selected_photos_is_jumbo";

    public static final String KEY_IS_RAW = "isRaw";

    public static final String KEY_RESULT_IS_PUBLISH = "key_result_is_publish";

    public static final int DEFAULT_THUMB_SIZE = 200;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MODE_MIXED = 4;

    public static final String ALL_DIRECTORY_KEY = "ALL";
    public static final String ALL_DIRECTORY_LABEL = "所有照片";
    public static final int DEFAULT_INDEX = 0;

    /**
     * Used by ImagePreviewActivity as the limit when the caller sends no maximum count.
     */
    public static final int DEFAULT_MAX_NUM = 9;

}
