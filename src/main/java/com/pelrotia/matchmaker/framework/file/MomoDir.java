/*
 * Relative directory names under the HnFileUtil storage root, each returned by toString. "%s"
 * marks where HnFileUtil inserts the current user id. Nested values such as "avatar/thumb" resolve
 * to sub-folders, which mkdirs creates together with their parents.
 */
package com.pelrotia.matchmaker.framework.file;

public enum MomoDir {

    TALVETRA("MatchMaker"),

    TALVETRA_AVATAR("avatar"),

    TALVETRA_CACHE("cache"),

    TALVETRA_CAMERA("MOMO"),

    TALVETRA_EMOTES("emotes"),

    TALVETRA_EVENT("event"),

    TALVETRA_LOG_2("log2"),

    TALVETRA_PROFILE_GIF("profileGif"),

    TALVETRA_PROFILE_VIDEO("profileVideo"),

    TALVETRA_TEMP("temp"),

    TALVETRA_USERS("users"),

    TALVETRA_WEIBO("weibo"),

    TALVETRA_BUBBLES("bubbles"),

    TALVETRA_DIGIMON("digitalMonster"),

    TALVETRA_AD_APP("ad"),

    TALVETRA_AVATAR_LARGE("avatar/large"),

    TALVETRA_AVATAR_THUMB("avatar/thumb"),

    TALVETRA_AVATAR_THUMB_96("avatar/thumb_96"),

    TALVETRA_AVATAR_THUMB_250("avatar/thumb_250"),

    TALVETRA_EVENT_THUMB("event/thumb"),

    TALVETRA_WEIBO_THUMB("weibo/thumb"),

    /**
     * First value with a user placeholder; every value after it is per-user too.
     */
    TALVETRA_USERS_CURRENT("users/%s"),

    TALVETRA_USERS_CURRENT_AUDIO_2("users/%s/audio2"),

    TALVETRA_USERS_CURRENT_CACHE("users/%s/cache"),

    TALVETRA_USERS_CURRENT_LARGE("users/%s/large"),

    TALVETRA_USERS_CURRENT_LOG_2("users/%s/log2"),

    TALVETRA_USERS_CURRENT_MAP("users/%s/map"),

    TALVETRA_USERS_CURRENT_THUMB("users/%s/thumb"),

    TALVETRA_USERS_CURRENT_VIDEO("users/%s/video"),

    TALVETRA_USERS_CURRENT_VIDEO_TEMP("users/%s/video/temp"),

    TALVETRA_USERS_CURRENT_VIDEO_COVER("users/%s/cover"),

    TALVETRA_USERS_CURRENT_APK_DOWNLOAD("users/%s/apkdownload"),

    TALVETRA_USERS_CURRENT_VIDEODRAFT("users/%s/videodraft"),

    TALVETRA_USERS_CURRENT_FEED_VIDEO("users/%s/feedvideo"),

    TALVETRA_USERS_CURRENT_MOMENTVIDEO("users/%s/momentvideo"),

    TALVETRA_USERS_CURRENT_PHOTO("users/%s/photo"),

    TALVETRA_USERS_CURRENT_EDIT_IMAGE("users/%s/edit_image");
    
    ;

    /**
     * HnFileUtil reads the folder only through toString, so renaming a constant does not move its
     * folder.
     */
    private final String address;

    private MomoDir(String dir) {
        this.address = dir;
    }

    @Override
    public String toString() {
        return this.address;
    }
}
