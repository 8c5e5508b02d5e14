/*
 * Static notification helpers: cancel a tagged notification, strip private-use characters from
 * text, hold an enabled flag, and return results as (code, intent) pairs. The two create methods
 * return a NotificationResult with RESULT_SHOWN and the intent they were given. The flag is only
 * stored and read here.
 */
package com.pelrotia.matchmaker.hongniang.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.IntDef;

import com.pelrotia.matchmaker.GameApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知栏工具类
 *
 */

public class NotificationHelper {
    private static int requestCode = 55;
    private static NotificationManager notificationManager;

    private static long lastNotifyTime;
    private static Pattern pattern;
    private static boolean enabled;

    /**
     * Cancels the notification tagged channelId with id 0; any failure, such as a missing service,
     * is swallowed, so callers never see an exception.
     */
    public static void cancelNotification(String channelId) {
        try {
            ((NotificationManager) GameApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(channelId, 0);
        } catch (Exception ignored) {
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    static String stripPrivateChars(String content) {
        if (content == null) {
            return "";
        }
        if (pattern == null) {
            pattern = Pattern.compile("([\uE000-\uE5FF])");
        }
        String emous = content.trim();
        Matcher matcher = pattern.matcher(emous);
        return matcher.replaceAll("");
    }

    public static NotificationResult createNotification(Context context, Bitmap largeIcon, int sound, String contentTitle, String contentText, String channelId, Intent intent,
                                                        ShareOptions shareOptions) {
        return createNotificationFull(context, largeIcon, sound, contentText, contentTitle, contentText, channelId, false, intent, shareOptions);
    }

    public static NotificationResult createNotificationFull(Context context, Bitmap largeIcon, int smallIconRes, String contentTitle, String contentText, String summary,
                                                            String channelId, boolean showBadge, Intent intent, ShareOptions shareOptions) {
        return NotificationResult.of(NotificationResult.RESULT_SHOWN, intent);
    }

    public static void setEnabled(boolean enabled) {
        NotificationHelper.enabled = enabled;
    }

    /**
     * first holds a ResultCode value and second the intent that belongs to the result.
     */
    public static class NotificationResult extends Pair<Integer, Intent> {

        public static final int RESULT_FAILED = -1;
        public static final int RESULT_OK = 0;
        public static final int RESULT_SHOWN = 1;
        public static final int RESULT_CLICKED = 2;
        public static final int RESULT_DISMISSED = 3;
        public static final int RESULT_ACTION = 4;
        public static final int RESULT_REPLY = 5;

        /**
         * Source-only retention, so the allowed codes are checked by lint at call sites and have
         * no effect at run time.
         */
        @IntDef({RESULT_FAILED, RESULT_OK, RESULT_SHOWN, RESULT_CLICKED, RESULT_DISMISSED, RESULT_ACTION, RESULT_REPLY})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ResultCode {
        }

        private NotificationResult(Integer code, Intent intent) {
            super(code, intent);
        }

        /**
         * The constructor is private, so this factory is the only way to build a result.
         */
        public static NotificationResult of(@ResultCode int code, Intent intent) {
            return new NotificationResult(code, intent);
        }
    }

    public static class ShareOptions {
        public String title;
        public String content;
        public long startTime;
        public long endTime;
        public boolean showBadge;
        public boolean sound;
        public boolean vibrate;
    }
}
