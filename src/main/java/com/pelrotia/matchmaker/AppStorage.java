/*
 * Maps the app's on-disk locations: string constants build paths under the internal files
 * directory (ROOT_DIR and its subfolders), and static getters turn them into File objects, in most
 * cases calling mkdirs before returning. Many getters cache their File in a private static field
 * and re-check existence on each call, while others build a fresh File every time. Per-user
 * locations come from getCurrentUserPath or getExternalUserPath, which read the session uid and
 * also record the result in CURRENT_USER_DIR. Shared-storage locations go through
 * initExternalRoot, which requires mounted external storage and fixes EXTERNAL_ROOT_PATH once. The
 * class also holds app-wide limits, byte caps and media type codes as constants.
 */
package com.pelrotia.matchmaker;

import android.os.Environment;
import android.text.TextUtils;

import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.app.AppContextHolder;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.core.storage.StorageBase;
import com.pelrotia.matchmaker.framework.file.HnFileUtil;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.File;

public abstract class AppStorage extends StorageBase {

    /**
     * Resolved when the class is first initialized, so GameApplication.getContext() must already
     * yield a context by then; an exception here fails class initialization, and every later use
     * of AppStorage fails with it.
     */
    public static final String APP_FILES_DIR = GameApplication.getContext().getFilesDir().getAbsolutePath();
    public static final String APP_TAG = "MatchMaker";
    public static final String LUAVIEW_DIR_NAME = "LuaView";
    public static final String PREMESSABLE_FILE_NAME = "premessable.txt";

    public static final String ACTION_DEV_SETTINGS = "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
    public static final String PERFORMANCE_OPEN_KEY = "performance_open";

    /**
     * 保存分隔符
     */
    public static final String LIST_SEPARATOR = ";";
    public static final String NAME_SEPARATOR = "_";
    public static final String LOG_EXTENSION = ".log";

    /**
     * Filled lazily by initExternalRoot and reset to null if building it fails; getExternalDir and
     * getExternalMomoDir place their directories under it.
     */
    private static String EXTERNAL_ROOT_PATH = null;

    /**
     * Joins the files directory and the MatchMaker folder with exactly one slash: "/x/files" gives
     * "/x/files/MatchMaker", while a path already ending in "/" gets "MatchMaker" appended
     * directly.
     */
    public static final String ROOT_DIR = APP_FILES_DIR + (!APP_FILES_DIR.endsWith("/") ? "/MatchMaker" : "MatchMaker");

    public static final String SHANPEI_DIR = ROOT_DIR + "/ShanPei";

    /**
     * The suffixes are declared further down; the qualified AppStorage prefix permits the forward
     * reference, and because they are compile-time constants their literal values are used here,
     * not null. If a suffix stopped being a constant, these paths would contain "null" instead.
     */
    public static final String TEMP_DIR = ROOT_DIR + AppStorage.TEMP_SUFFIX;
    public static final String AVATAR_DIR = ROOT_DIR + AppStorage.AVATAR_SUFFIX;
    public static final String EVENT_DIR = ROOT_DIR + AppStorage.EVENT_SUFFIX;
    public static final String USERS_DIR = ROOT_DIR + "/users";
    public static final String LOG2_DIR = ROOT_DIR + "/log2";
    public static final String MDLOG_DIR = ROOT_DIR + "/mdlog";
    public static final String SHARE_IMG_DIR = ROOT_DIR + AppStorage.SHARE_IMG_SUFFIX;

    /**
     * Each weibo directory is ROOT_DIR/weibo plus one suffix, for example ROOT_DIR/weibo/middle.
     */
    public static final String WEIBO_MIDDLE_DIR = ROOT_DIR + "/weibo" + AppStorage.MIDDLE_SUFFIX;
    public static final String WEIBO_ORIGINAL_DIR = ROOT_DIR + "/weibo" + AppStorage.ORIGINAL_SUFFIX;

    /**
     * Nested under AVATAR_DIR, so thumbnails resolve to ROOT_DIR/avatar/thumb; the 96, 250 and 400
     * variants and the large directory follow the same pattern.
     */
    public static final String AVATAR_THUMB_DIR = AVATAR_DIR + AppStorage.THUMB_SUFFIX;
    public static final String EVENT_THUMB_DIR = EVENT_DIR + AppStorage.THUMB_SUFFIX;
    public static final String WEIBO_THUMB_DIR = ROOT_DIR + "/weibo" + AppStorage.THUMB_SUFFIX;
    public static final String AVATAR_THUMB96_DIR = AVATAR_DIR + AppStorage.THUMB_96_SUFFIX;
    public static final String AVATAR_THUMB250_DIR = AVATAR_DIR + AppStorage.THUMB_250_SUFFIX;
    public static final String AVATAR_THUMB400_DIR = AVATAR_DIR + AppStorage.THUMB_400_SUFFIX;
    public static final String EVENT_LARGE_DIR = EVENT_DIR + AppStorage.LARGE_SUFFIX;
    public static final String AVATAR_LARGE_DIR = AVATAR_DIR + AppStorage.LARGE_SUFFIX;

    public static boolean ENABLED_FLAG = true;

    public static final String MOMENT_DIR = ROOT_DIR + "/moment";

    public static final String PERFORMANCE_DIR = ROOT_DIR + "/performance";
    public static final String PERFORMANCE_DEV_DIR = ROOT_DIR + "/performance_dev";

    /**
     * Cover images sit one level below MOMENT_DIR, as ROOT_DIR/moment/coverS and
     * ROOT_DIR/moment/coverL.
     */
    public static final String MOMENT_COVER_SMALL_DIR = MOMENT_DIR + "/coverS";
    public static final String MOMENT_COVER_LARGE_DIR = MOMENT_DIR + "/coverL";

    /**
     * 保存文件的后缀
     */
    public static String IMAGE_EXTENSION = ".jpg";

    /**
     * getUserCacheDir replaces CACHE_DIR_FILE whenever the uid changes; CACHE_FILE and
     * NEW_CACHE_FILE are set once by getCacheDir and getNewCacheDir.
     */
    public static File CACHE_DIR_FILE = null;
    public static File CACHE_FILE = null;
    public static File NEW_CACHE_FILE = null;
    /**
     * Each private File below is filled by one getter; go by the getter, not the field name:
     * EVENT_CACHE_FILE holds the moment small-cover directory, AVATAR_ROOT_FILE the 250px avatar
     * thumbnails, ENABLED_CACHE_FILE the weibo thumbnails, FEED_COVER_FILE the weibo middle images
     * and AVATAR_ROOT_CACHE_FILE the weibo originals.
     */
    private static File BASE_DIR_FILE = null;
    private static File AVATAR_THUMB_FILE = null;
    private static File AVATAR_THUMB96_FILE = null;
    private static File AVATAR_THUMB400_FILE = null;
    private static File AVATAR_THUMB250_CACHE_FILE = null;
    private static File EVENT_THUMB_FILE = null;
    private static File SHANPEI_FILE = null;
    private static File AVATAR_LARGE_FILE = null;
    private static File AVATAR_ROOT_FILE = null;
    private static File AVATAR_THUMB400_CACHE_FILE = null;
    private static File EVENT_LARGE_FILE = null;
    private static File TEMP_COVER_FILE = null;    
    private static File DECORATION_FILE = null;
    private static File TEMP_CACHE_FILE = null;
    private static File ENABLED_CACHE_FILE = null;
    private static File FEED_COVER_FILE = null;
    private static File SHARE_IMG_FILE = null;
    private static File ICON_URL_FILE = null;
    private static File AVATAR_ROOT_CACHE_FILE = null;

    private static File EVENT_CACHE_FILE = null;
    private static File LARGE_COVER_FILE = null;

    private static File MMLOG_FILE = null;

    private static File UPLOAD_FILE = null;

    /**
     * Backs setEnabledFlag and isEnabledFlag only; the public ENABLED_FLAG field is a separate
     * variable that these accessors never read or write.
     */
    private static boolean enabledFlag = false;

    public static final int UPLOAD_THREADS = 3;
    public static final int MAX_PHOTO_COUNT = 100;
    public static final int MIN_THUMB_PX = 200;
    public static final int MAX_THUMB_PX = 200;
    public static final int MIN_USER_AGE = 18;
    public static final int MAX_USER_AGE = 27;
    public static final int DEFAULT_USER_AGE = 35;
    public static final int MIN_TAGS = 6;
    public static final int MAX_TAGS = 8;
    public static final int MAX_NAME_LENGTH = 16;
    public static final int MAX_BIO_LENGTH = 20;
    /**
     * 1024 * 250 = 256,000 bytes.
     */
    public static final int MAX_AUDIO_BYTES = 1024 * 250;
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    public static final int MAX_VIDEO_BYTES = 1024 * 1024 * 10;
    /**
     * 1024 * 1024 * 4 = 4,194,304 bytes.
     */
    public static final int MAX_FILE_BYTES = 1024 * 1024 * 4;
    public static final int PHOTO_CACHE_SIZE = 512;
    /**
     * Held as a String rather than an int, so any numeric use needs parsing.
     */
    public static final String MAX_FEED_ITEMS = "10000";
    public static final int MAX_DRAFTS = 20;
    /**
     * 3,000 milliseconds; the timeout below is 300 seconds, five minutes.
     */
    public static final int DEFAULT_DELAY_MS = 3 * 1000;
    public static final long SHORT_TIMEOUT_SECONDS = 5 * 60;
    public static final long ONE_MINUTE_SECONDS = 60;
    public static final int MAX_RETRY_COUNT = 8;
    public static final int LOG_RETENTION_DAYS = 7;
    public static final String ERROR_LOG_PREFIX = "error_";
    public static final String ERROR_LOG_TAG = "e";

    // Image	
    public static final int MAX_IMAGE_WIDTH = 1200;
    public static final int MAX_IMAGE_DIMENSION = 640;
    public static final int THUMB_SIZE = 150;
    public static final int JPEG_QUALITY = 85;

    // Placeholder
    public static final String PLACEHOLDER_TAG = "<1>";

    // 支持的media格式
    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private static final String TEMP_SUFFIX = "/temp";
    private static final String AVATAR_SUFFIX = "/avatar";
    private static final String EVENT_SUFFIX = "/event";
    public static final String SHANPEI_SUFFIX = "/ShanPei";
    public static final String PATCH_SUFFIX = "/patch";
    private static final String USERS_SUFFIX = "/users";
    private static final String WEIBO_SUFFIX = "/weibo";
    private static final String LOG2_SUFFIX = "/log2";

    // subdir under userdir
    private static final String TEMP_VIDEO_SUFFIX = "/tempvideo";
    private static final String FEED_VIDEO_SUFFIX = "/feedvideo";
    private static final String FRONT_PAGE_SUFFIX = "/front_page";
    private static final String GAME_SUFFIX = "/game";

    private static final String ORG_SUFFIX = "/org";
    private static final String MIDDLE_SUFFIX = "/middle";
    private static final String THUMB_SUFFIX = "/thumb";
    private static final String LARGE_SUFFIX = "/large";
    private static final String MAP_SUFFIX = "/map";
    public static final String BLOCK_SUFFIX = "/block";
    private static final String VIDEO_SUFFIX = "/video";
    private static final String THUMB_96_SUFFIX = "/thumb_96";
    private static final String THUMB_250_SUFFIX = "/thumb_250";
    private static final String THUMB_400_SUFFIX = "/thumb_400";

    /**
     * WEIBO_ORIGINAL_DIR ends in this exact segment, so existing files live under
     * ROOT_DIR/weibo/origina; editing the string moves where they are looked up.
     */
    private static final String ORIGINAL_SUFFIX = "/origina";

    private static final String AVATAR_ALT_SUFFIX = "/avatar";

    private static final String AUDIO_SUFFIX = "/audio_";
    private static final String AUDIO2_SUFFIX = "/audio2";
    private static final String TEMP_AUDIO_SUFFIX = "/temp_audio";
    /**
     * Two levels deep, so the mkdirs in getDittyDir also creates the per-user audio2 folder.
     */
    private static final String DITTY_SUFFIX = "/audio2/ditty";

    private static final String SPLASH_SUFFIX = "/splash";

    // 分享缓存图片
    private static final String SHARE_IMG_SUFFIX = "/share_img";

    public static final String JPG_TEMP_SUFFIX = ".jpg_";
    public static final String MP4_TEMP_SUFFIX = ".mp4_";
    public static final String GIF_TEMP_SUFFIX = ".gif_";
    public static final String JPG_EXTENSION = ".jpg";

    public static final String WEBP_EXTENSION = ".webp";

    public static final String WARN_LEVEL = "warn";
    public static final String ERR_LEVEL = "err";
    public static final String DEBUG_LEVEL = "debug";

    /**
     * Written by both getCurrentUserPath and getExternalUserPath, so it holds whichever path was
     * built last, and it stays null until one of them runs.
     */
    public static String CURRENT_USER_DIR;


    /**
     * Existence is checked only when the File is first built, so a directory deleted later is not
     * recreated by this getter; getMmlogDir, its parent, behaves the same way.
     */
    public static File getUploadLogDir() {
        if (UPLOAD_FILE == null) {
            UPLOAD_FILE = new File(getMmlogDir(), "upload");
            if (!UPLOAD_FILE.exists()) {
                UPLOAD_FILE.mkdirs();
            }
        }
        return UPLOAD_FILE;
    }

    /**
     * Shared pattern: build the File once, then check existence on every call so that a deleted
     * directory is recreated by the next call.
     */
    public static final File getAvatarThumbDir() {
        if (AVATAR_THUMB_FILE == null) {
            AVATAR_THUMB_FILE = new File(AVATAR_THUMB_DIR);
        }
        if (!AVATAR_THUMB_FILE.exists()) {
            AVATAR_THUMB_FILE.mkdirs();
        }
        return AVATAR_THUMB_FILE;
    }

    public static final File getAvatarThumb96Dir() {
        if (AVATAR_THUMB96_FILE == null) {
            AVATAR_THUMB96_FILE = new File(AVATAR_THUMB96_DIR);
        }
        if (!AVATAR_THUMB96_FILE.exists()) {
            AVATAR_THUMB96_FILE.mkdirs();
        }
        return AVATAR_THUMB96_FILE;
    }

    /**
     * 存放正方形封面图
     */
    public static final File getMomentCoverSmallDir() {
        if (EVENT_CACHE_FILE == null) {
            EVENT_CACHE_FILE = new File(MOMENT_COVER_SMALL_DIR);
        }
        if (!EVENT_CACHE_FILE.exists()) {
            EVENT_CACHE_FILE.mkdirs();
        }
        return EVENT_CACHE_FILE;
    }

    /**
     * 存放矩形封面图
     */
    public static final File getMomentCoverLargeDir() {
        if (LARGE_COVER_FILE == null) {
            LARGE_COVER_FILE = new File(MOMENT_COVER_LARGE_DIR);
        }
        if (!LARGE_COVER_FILE.exists()) {
            LARGE_COVER_FILE.mkdirs();
        }
        return LARGE_COVER_FILE;
    }

    public static final File getAvatarThumb400Dir() {
        if (AVATAR_THUMB400_FILE == null) {
            AVATAR_THUMB400_FILE = new File(AVATAR_THUMB400_DIR);
        }
        if (!AVATAR_THUMB400_FILE.exists()) {
            AVATAR_THUMB400_FILE.mkdirs();
        }
        return AVATAR_THUMB400_FILE;
    }

    /**
     * Resolves the same path as getAvatarThumb400Dir through its own cache field; a Throwable from
     * exists or mkdirs is logged and the cached File is still returned.
     */
    public static final File getAvatarThumb400CacheDir() {
        try {
            if (AVATAR_THUMB400_CACHE_FILE == null) {
                AVATAR_THUMB400_CACHE_FILE = new File(AVATAR_THUMB400_DIR);
            }
            if (!AVATAR_THUMB400_CACHE_FILE.exists()) {
                AVATAR_THUMB400_CACHE_FILE.mkdirs();
            }
        } catch (Throwable e) {
            Log4Android.getInstance().error(e);
        }
        return AVATAR_THUMB400_CACHE_FILE;
    }

    public static final File getAvatarThumb250CacheDir() {
        if (AVATAR_THUMB250_CACHE_FILE == null) {
            AVATAR_THUMB250_CACHE_FILE = new File(AVATAR_THUMB250_DIR);
        }
        if (!AVATAR_THUMB250_CACHE_FILE.exists()) {
            AVATAR_THUMB250_CACHE_FILE.mkdirs();
        }
        return AVATAR_THUMB250_CACHE_FILE;
    }

    /**
     * Same path as getAvatarThumb250CacheDir through a separate cache field; only this variant
     * catches and logs a Throwable.
     */
    public static final File getAvatarThumb250Dir() {
        try {
            if (AVATAR_ROOT_FILE == null) {
                AVATAR_ROOT_FILE = new File(AVATAR_THUMB250_DIR);
            }
            if (!AVATAR_ROOT_FILE.exists()) {
                AVATAR_ROOT_FILE.mkdirs();
            }
        } catch (Throwable e) {
            Log4Android.getInstance().error(e);
        }
        return AVATAR_ROOT_FILE;
    }

    public static final File getEventThumbDir() {
        if (EVENT_THUMB_FILE == null) {
            EVENT_THUMB_FILE = new File(EVENT_THUMB_DIR);
        }
        if (!EVENT_THUMB_FILE.exists()) {
            EVENT_THUMB_FILE.mkdirs();
        }
        return EVENT_THUMB_FILE;
    }

    public static final File getShanPeiDir() {
        if (SHANPEI_FILE == null) {
            SHANPEI_FILE = new File(SHANPEI_DIR);
        }
        if (!SHANPEI_FILE.exists()) {
            SHANPEI_FILE.mkdirs();
        }
        return SHANPEI_FILE;
    }

    public static final File getAvatarLargeDir() {
        if (AVATAR_LARGE_FILE == null) {
            AVATAR_LARGE_FILE = new File(AVATAR_LARGE_DIR);
        }
        if (!AVATAR_LARGE_FILE.exists()) {
            AVATAR_LARGE_FILE.mkdirs();
        }
        return AVATAR_LARGE_FILE;
    }

    public static final File getEventLargeDir() {
        if (EVENT_LARGE_FILE == null) {
            EVENT_LARGE_FILE = new File(EVENT_LARGE_DIR);
        }
        if (!EVENT_LARGE_FILE.exists()) {
            EVENT_LARGE_FILE.mkdirs();
        }
        return EVENT_LARGE_FILE;
    }

    /**
     * 新root cache.
     */
    public static final File getNewCacheDir() {
        // Going through getRootDir creates ROOT_DIR before the newcache child is built.
        if (NEW_CACHE_FILE == null) {
            NEW_CACHE_FILE = new File(getRootDir(), "newcache");
        }
        if (!NEW_CACHE_FILE.exists())
            NEW_CACHE_FILE.mkdirs();
        return NEW_CACHE_FILE;
    }


    /**
     * The path is built from the current uid and cached. It is rebuilt when the logged-in user
     * changes.
     */
    public static final File getUserCacheDir() {
        // Rebuilt on every call from the current uid: uid "123" gives USERS_DIR/123/cache, and
        // with no uid the result is USERS_DIR/cache.
        File userCacheDir = new File(getCurrentUserPath() + "/cache");
        // File.equals compares path names, so the cached object is swapped only when the uid, and
        // therefore the path, has changed.
        if (CACHE_DIR_FILE == null || !CACHE_DIR_FILE.equals(userCacheDir))
            CACHE_DIR_FILE = userCacheDir;
        if (!CACHE_DIR_FILE.exists())
            CACHE_DIR_FILE.mkdirs();
        return CACHE_DIR_FILE;
    }

    public static final File getCacheDir() {
        if (CACHE_FILE == null)
            CACHE_FILE = new File(getRootDir(), "cache");
        if (!CACHE_FILE.exists())
            CACHE_FILE.mkdirs();
        return CACHE_FILE;
    }

    public static File getDecorationDir() {
        // Lives inside getCacheDir, so it shares ROOT_DIR/cache and becomes
        // ROOT_DIR/cache/.decoration.
        if (DECORATION_FILE == null)
            DECORATION_FILE = new File(getCacheDir(), ".decoration");
        if (!DECORATION_FILE.exists())
            DECORATION_FILE.mkdirs();
        return DECORATION_FILE;
    }

    /**
     * Many getters pass this as a parent or a path prefix, so calling them also creates ROOT_DIR
     * as a side effect.
     */
    public static final File getRootDir() {
        if (BASE_DIR_FILE == null)
            BASE_DIR_FILE = new File(ROOT_DIR);
        if (!BASE_DIR_FILE.exists())
            BASE_DIR_FILE.mkdirs();
        return BASE_DIR_FILE;
    }

    public static final File getUsersDir() {
        // Not cached: a new File and an existence check on each call.
        File f = new File(USERS_DIR);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final String getCurrentUserPath() {
        // With no uid, as judged by StringUtils.isNotEmpty, the users root itself is returned, so
        // per-user folders such as thumb or map land directly under USERS_DIR.
        String id = AppSessionManager.getInstance().getUid();
        String TALVETRA_USERS_CURRENT = USERS_DIR;
        if (StringUtils.isNotEmpty(id))
            TALVETRA_USERS_CURRENT = USERS_DIR + "/" + id;
        // Recorded on every call; see CURRENT_USER_DIR.
        CURRENT_USER_DIR = TALVETRA_USERS_CURRENT;
        return TALVETRA_USERS_CURRENT;
    }

    public static final String getExternalUserPath() {
        String id = AppSessionManager.getInstance().getUid();
        // Context.getExternalFilesDir can return null when shared storage is unavailable, in which
        // case getAbsolutePath throws NullPointerException here and in getAudioDir, which calls
        // this method.
        String TALVETRA_SHARED_CURRENT = AppContextHolder.getContext().getExternalFilesDir("MakchMaker").getAbsolutePath();
        if (StringUtils.isNotEmpty(id))
            TALVETRA_SHARED_CURRENT = AppContextHolder.getContext().getExternalFilesDir("MakchMaker").getAbsolutePath() + "/" + id;
        // Overwrites the value getCurrentUserPath stored, so CURRENT_USER_DIR then points at the
        // external path.
        CURRENT_USER_DIR = TALVETRA_SHARED_CURRENT;
        return TALVETRA_SHARED_CURRENT;
    }

    public static File getPerformanceBlockDir() {
        // java.io.File joins a child that starts with "/" beneath the parent instead of treating
        // it as absolute, giving performance or performance_dev followed by /block.
        File f = new File(getPerformanceDir(), BLOCK_SUFFIX);
        if (!f.exists())
            f.mkdirs();
        return f;
    }

    public static File getLuaViewDir() {
        try {
            // Any failure, including unmounted storage reported by initExternalRoot, becomes a
            // null result instead of an exception.
            return getExternalDir(LUAVIEW_DIR_NAME);
        } catch (Exception e) {
            return null;
        }
    }

    public static final File getUserThumbDir() {
        File f = new File(getCurrentUserPath() + THUMB_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getUserOrgDir() {
        File f = new File(getCurrentUserPath() + ORG_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    /**
     * Always returns null; getters that pass it as a parent get a File built from the child name
     * alone, so "configs" or "tieba" is a relative path rather than a folder under any root.
     */
    public static final File getExternalRootDir() {

        return null;
    }

    /**
     * Always returns false.
     */
    public static final boolean isExternalDirEnabled() {
        return false;
    }

    public static final File getUserMapDir() {
        File f = new File(getCurrentUserPath() + MAP_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getMomentCoverFile(String id) {
        // The id is run through StringUtils.toFileName before it becomes the file name inside
        // getMomentCoverDir.
        id = StringUtils.toFileName(id);
        // Neither this method nor getMomentCoverDir creates the directory, so a caller that writes
        // the file has to make its parent first.
        return new File(getMomentCoverDir(), id);
    }


    public static File getExternalDir(String dir) throws Exception {
        // Runs first, so an unmounted external storage throws even when dir is valid.
        initExternalRoot();
        // TextUtils.isEmpty covers both null and "", and both are rejected with
        // NullPointerException.
        if (TextUtils.isEmpty(dir)) {
            throw new NullPointerException("dir is null");
        } else if (dir.contains("%s")) {
            // Each "%s" becomes FileUtil.currentUserDir: with "u1", the dir "users/%s/x" becomes
            // "users/u1/x" under EXTERNAL_ROOT_PATH.
            dir = replaceText(dir, "%s", FileUtil.currentUserDir);
        }
        // Catches the case where the substitution leaves nothing, such as dir "%s" with an empty
        // user dir, and returns null instead of the external root itself.
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(EXTERNAL_ROOT_PATH, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取语音等待铃声的存放目录
     */
    public static final File getDittyDir() {
        File f = new File(getCurrentUserPath() + DITTY_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getUserLargeDir() {
        File f = new File(getCurrentUserPath() + LARGE_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getUserVideoDir() {
        File f = new File(getCurrentUserPath() + VIDEO_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getTiebaDir() {
        // getExternalRootDir returns null, so this is the relative path "tieba"; the other
        // getExternalRootDir-based getters below work the same way with their own names.
        File f = new File(getExternalRootDir(), "tieba");
        if (!f.exists()) f.mkdirs();
        return f;
    }

    public static final File getGameDir() {
        // A single-level mkdir is enough because getRootDir, evaluated in this expression, has
        // already created ROOT_DIR; concatenating a File with a String uses its path text.
        File f = new File(getRootDir() + GAME_SUFFIX);
        if (!f.exists()) f.mkdir();
        return f;
    }

    public static final File getTempAudioDir() {
        File f = new File(getRootDir() + TEMP_AUDIO_SUFFIX);
        if (!f.exists()) f.mkdir();
        return f;
    }

    public static final File getSplashDir() {
        File f = new File(getRootDir() + SPLASH_SUFFIX);
        if (!f.exists()) f.mkdir();
        return f;
    }

    public static final File getTempVideoDir() {
        // Per user, so the folder changes with the logged-in uid.
        File tmpFile = new File(getCurrentUserPath() + TEMP_VIDEO_SUFFIX);
        if (!tmpFile.exists())
            tmpFile.mkdirs();
        return tmpFile;
    }

    public static final File getFeedVideoDir() {
        File tmpFile = new File(getCurrentUserPath() + FEED_VIDEO_SUFFIX);
        if (!tmpFile.exists())
            tmpFile.mkdirs();
        return tmpFile;
    }

    public static File getFrontPageDir() {
        File tmpFile = new File(getCurrentUserPath() + FRONT_PAGE_SUFFIX);
        if (!tmpFile.exists())
            tmpFile.mkdirs();
        return tmpFile;
    }

    public static final File getTempDir() {
        // Holds TEMP_DIR, ROOT_DIR/temp, despite its field name.
        if (TEMP_COVER_FILE == null) {
            TEMP_COVER_FILE = new File(TEMP_DIR);
        }
        if (!TEMP_COVER_FILE.exists())
            TEMP_COVER_FILE.mkdirs();
        return TEMP_COVER_FILE;
    }

    public static File getWeiboThumbDir() {
        if (ENABLED_CACHE_FILE == null) {
            ENABLED_CACHE_FILE = new File(WEIBO_THUMB_DIR);
        }
        if (!ENABLED_CACHE_FILE.exists())
            ENABLED_CACHE_FILE.mkdirs();
        return ENABLED_CACHE_FILE;
    }

    public static File getWeiboMiddleDir() {
        if (FEED_COVER_FILE == null) {
            FEED_COVER_FILE = new File(WEIBO_MIDDLE_DIR);
        }
        if (!FEED_COVER_FILE.exists())
            FEED_COVER_FILE.mkdirs();
        return FEED_COVER_FILE;
    }

    public static File getWeiboOriginalDir() {
        if (AVATAR_ROOT_CACHE_FILE == null) {
            AVATAR_ROOT_CACHE_FILE = new File(WEIBO_ORIGINAL_DIR);
        }
        if (!AVATAR_ROOT_CACHE_FILE.exists())
            AVATAR_ROOT_CACHE_FILE.mkdirs();
        return AVATAR_ROOT_CACHE_FILE;
    }

    public static File getMomentStickersDir() {
        // Built fresh and not created on disk; the same holds for getDynamicStickersDir, whose
        // folder is spelled "dynanic_stickers".
        return new File(getCurrentUserPath() + "/moment_stickers");
    }

    public static File getDynamicStickersDir() {
        return new File(getCurrentUserPath() + "/dynanic_stickers");
    }

    public static final File getMomentCoverDir() {
        // Not created here; if getMomentVideoDir returned null, File(File, String) uses the child
        // alone and the result is the absolute path "/cover".
        return new File(getMomentVideoDir(), "/cover");
    }

    public static final File getMomentVideoDir() {
        File file = null;
        try {
            // A failure inside HnFileUtil is logged, and null is returned.
            file = HnFileUtil.getMomoDir(MomoDir.TALVETRA_USERS_CURRENT_MOMENTVIDEO);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        return file;
    }

    public static File getPerformanceDir() {
        File file;
        // A package name containing "dev", e.g. "com.a.dev", selects ROOT_DIR/performance_dev; any
        // other name selects ROOT_DIR/performance.
        String pkName = AppContextHolder.getContext().getPackageName();
        // A null package name is treated like a dev build.
        if (pkName == null || pkName.contains("dev")) {
            file = new File(PERFORMANCE_DEV_DIR);
        } else {
            file = new File(PERFORMANCE_DIR);
        }
        if (!file.exists())
            file.mkdirs();
        return file;
    }

    public static final File getAudioDir() {
        // Built on the external per-user path, unlike getDittyDir, which puts audio2/ditty under
        // the internal user path.
        File f = new File(getExternalUserPath() + AUDIO2_SUFFIX);
        if (!f.exists()) f.mkdirs();
        return f;
    }

    /**
     * 表情包
     */
    public static final File getEmotesDir() {
        File file = new File(getRootDir(), "emotes");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取配置目录
     */
    public static final File getConfigsDir() {
        File file = new File(getExternalRootDir(), "configs");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取Crossbar
     */
    public static final File getCrossbarDir() {
        File file = new File(getExternalRootDir(), "crossbar");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取游戏目录
     */
    public static final File getExternalGameDir() {
        File file = new File(getExternalRootDir(), "game");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取活动目录
     */
    public static final File getExternalEventDir() {
        File file = new File(getExternalRootDir(), "event");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 获取聊天目录
     */
    public static final File getChatDir() {
        File file = new File(getExternalRootDir(), "chat");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }

    /**
     * 获取GotoLog目录
     */
    public static final File getGotoLogDir() {
        File file = new File(getExternalRootDir(), "gotolog");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }

    /**
     * 获取LualLog目录
     */
    public static final File getLuaLogDir() {
        File file = new File(getExternalRootDir(), "lualog");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }

    /**
     * 获取聊天室分类目录
     */
    public static final File getChatRoomCategoryDir() {
        File file = new File(getExternalRootDir(), "ChatRoomCategory");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取动态圈
     */
    public static final File getGroupFeedDir() {
        File file = new File(getExternalRootDir(), "groupfeed");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 发现目录
     */
    public static final File getDiscoverDir() {
        File file = new File(getExternalRootDir(), "discover");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * banner
     */
    public static final File getBannerDir() {
        File file = new File(getExternalRootDir(), "banner");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getGeoDir() {
        // Placed directly in the app files directory, beside ROOT_DIR rather than inside it; the
        // geo, industry, registerlog, siteFeed, mdlogcache, iconUrl and mmlog getters do the same.
        File file = new File(AppUtils.getContext().getFilesDir(), "geo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getIndustryDir() {
        File file = new File(AppUtils.getContext().getFilesDir(), "industry");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getRegisterLogDir() {
        File file = new File(AppUtils.getContext().getFilesDir(), "registerlog");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getSiteFeedDir() {
        File file = new File(AppUtils.getContext().getFilesDir(), "siteFeed");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getFilesSubDir(String fileName) {
        // fileName may contain separators, and mkdirs then creates every nested level.
        File file = new File(AppUtils.getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getExternalEmotesDir() {
        File file = new File(getExternalRootDir(), "emotes");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getCommerceDir() {
        File file = new File(getExternalRootDir(), "commerce");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void setEnabledFlag(boolean h) {
        // Writes only the private flag, which isEnabledFlag reads back.
        enabledFlag = h;
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }

    public static File getIconUrlDir() {
        if(ICON_URL_FILE == null){
            ICON_URL_FILE = new File(AppUtils.getContext().getFilesDir(), "iconUrl");
        }
        if(!ICON_URL_FILE.exists()){
            ICON_URL_FILE.mkdirs();
        }
        return  ICON_URL_FILE;
    }

    public static final File getMdLogCacheDir() {
        File file = new File(AppUtils.getContext().getFilesDir(), "mdlogcache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getMdLogDir() {
        File file = new File(MDLOG_DIR);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static final File getLog2Dir() {
        File file = new File(LOG2_DIR);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static final File getApkDir() {
        File file = new File(getRootDir(), "momoapk");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getVideoCoverDir() {
        File file = new File(getRootDir(), "video_cover");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getProfileGifDir() {
        File file = new File(getRootDir(), "profileGif");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getProfileVideoDir() {
        File file = new File(getRootDir(), "profileVideo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 存放日志Log的路徑
     */
    public static File getMmlogDir() {
        if (MMLOG_FILE == null) {
            // filesDir/mmlog holds the net and upload log subfolders built by getNetLogDir and
            // getUploadLogDir.
            MMLOG_FILE = new File(AppUtils.getContext().getFilesDir(), "mmlog");
            if (!MMLOG_FILE.exists()) {
                MMLOG_FILE.mkdirs();
            }
        }
        return MMLOG_FILE;
    }

    /**
     * 存储网络最新日志的目录地址
     * 这个目录的文件是所有的文件
     */
    public static File getNetLogDir() {
        File file = new File(getMmlogDir(), "net");
        if(!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * 存储网络最新日志的日志
     */
    public static File getLatestNetLogDir() {
        // Tries the relative "net" path first; if it does not exist, it falls back to mmlog/net,
        // which getNetLogDir creates.
        File file = new File(getExternalRootDir(), "net");
        if(!file.exists()) {
            file = getNetLogDir();
        }
        // Creates the relative "net" folder only if the fallback also failed to exist afterwards.
        if(!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 以通用的方式的广告存储
     */
    public static final File getAdaStoreDir() {
        File file = new File(getExternalRootDir(), "adastore");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static final File getPopupAdDir() {
        File file = new File(getRootDir(), "popupAd");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public static final File getAdaCacheDir() {
        File file = new File(getExternalRootDir(), "adacache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getShareImgDir() {
        if (SHARE_IMG_FILE == null) {
            SHARE_IMG_FILE = new File(SHARE_IMG_DIR);
        }
        if (!SHARE_IMG_FILE.exists()) {
            SHARE_IMG_FILE.mkdirs();
        }
        return SHARE_IMG_FILE;
    }

    public static File getExternalMomoDir(MomoDir momoDir) throws Exception {
        // This value returns the public Pictures directory before the mount check and without
        // creating it; every other value goes through initExternalRoot.
        if (momoDir == MomoDir.TALVETRA_AVATAR_THUMB) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        initExternalRoot();
        // The relative path is whatever momoDir.toString() yields, after the same "%s"
        // substitution that getExternalDir applies.
        String dir = momoDir.toString();
        if (dir.contains("%s")) {
            dir = replaceText(dir, "%s", FileUtil.currentUserDir);
        }
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(EXTERNAL_ROOT_PATH, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static final File getEditImageTempDir() {
        File tempDir = null;
        try {
            // Any exception from HnFileUtil is logged, and the result is then null.
            tempDir = HnFileUtil.getMomoSubDirWithNoMedia(MomoDir.TALVETRA_USERS_CURRENT_EDIT_IMAGE, "temp", true);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        return tempDir;
    }

    private static void initExternalRoot() throws Exception {
        // Checked on every call, even after the root path has been built, so each external getter
        // fails while storage is unmounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new Exception("External storage not mounted");
        }
        // The path is built only once and reused by later calls.
        if (TextUtils.isEmpty(EXTERNAL_ROOT_PATH)) {
            try {
                EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (!EXTERNAL_ROOT_PATH.endsWith("/")) {
                    EXTERNAL_ROOT_PATH += "/";
                }
                // The app name is appended after exactly one slash, e.g. "/storage/x" becomes
                // "/storage/x/" followed by the name from AppConfig2.
                EXTERNAL_ROOT_PATH += AppConfig2.getAppName();
            } catch (Exception e) {
                // Clearing the partly built path lets the next call retry from scratch instead of
                // reusing a half-formed root.
                EXTERNAL_ROOT_PATH = null;
                throw e;
            }
        }
    }

    /**
     * Replaces every occurrence of target with replacement. The search resumes after the inserted
     * text, so a replacement that contains target cannot loop forever. For example, "a%sb%s" with
     * "u" gives "aubu".
     */
    private static String replaceText(String text, String target, String replacement) {
        int indexOf = text.indexOf(target);
        while (indexOf != -1) {
            text = text.substring(0, indexOf) + replacement + text.substring(indexOf + target.length());
            indexOf = text.indexOf(target, indexOf + replacement.length());
        }
        return text;
    }

}
