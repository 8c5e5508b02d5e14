/*
 * Time helpers based on the device clock: formatting of remaining durations, elapsed-time labels
 * and chat-style timestamps, plus predicates that compare a millisecond timestamp with
 * System.currentTimeMillis(). Most predicates treat a non-positive timestamp as missing and return
 * a fixed answer for it. formatDuration gets its input from remainingMillis.
 */
package com.pelrotia.matchmaker.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static final long MILLIS_PER_SECOND = 1000L;
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;
    private static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private static final long MILLIS_PER_MONTH = 31 * 24 * 60 * 60 * 1000L;
    private static final long MILLIS_PER_YEAR = 365 * 24 * 60 * 60 * 1000L;
    /**
     * 剩余时长 格式化
     * 单位秒
     */
    public static String formatDuration(long endTimeMills){
        StringBuilder stringBuilder = new StringBuilder();
        // Rounds the remaining milliseconds up to whole seconds; a non-positive end time gives 0,
        // and a past end time gives a negative number, which falls into the seconds branch.
        int remainingTime = (int) Math.ceil(remainingMillis(endTimeMills)/ MILLIS_PER_SECOND);
        if (remainingTime >= 3600){
            int r = remainingTime % 3600;//余数
            if (r == 0){
                stringBuilder.append(remainingTime/3600).append("小时");
            }else {
                // Above an hour, only one extra unit is shown: 3725 s gives 1小时2分钟 with the
                // seconds dropped, and 3630 s gives 1小时30秒.
                stringBuilder.append(remainingTime/3600).append("小时").append(r >= 60 ? r/60+"分钟" : r+"秒");
            }

        }else if (remainingTime>=60){
            // Example: 125 s gives 2分钟5秒.
            stringBuilder.append(remainingTime/60).append("分钟").append(remainingTime % 60).append("秒");
        }else {
            stringBuilder.append(remainingTime).append("秒");
        }
        return stringBuilder.toString();
    }

    /**
     * 获取当前时间
     */
    public static String currentTimestamp(){
        // Creates a formatter on each call; the output is in the device's default time zone and
        // includes milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }
    /**
     * 格式化时间 00:00  秒-》分:秒
     */
    public static String formatMinutesSeconds(Long time){
        // time is in seconds; 125 gives 02:05, and minutes above 99 print wider, so 6000 gives
        // 100:00.
        long minute = time / 60;
        long second = time % 60;
        StringBuilder sb = new StringBuilder();
        if (minute < 10){
            sb.append("0").append(minute);
        }else {
            sb.append(minute);
        }
        sb.append(":");
        if (second < 10){
            sb.append("0").append(second);
        }else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * 这个时间过了多久    毫秒为单位 从开始到现在的时长
     */
    public static String formatTimeAgo(long time){
        // The thresholds are strict, so exactly one day ago still reads 24小时前. 3 days give 3天前, 8
        // days switch to MM-dd, over a year gives yyyy-MM-dd, and under a minute or a future time
        // gives 刚刚.
        long l = System.currentTimeMillis() - time;
        if (l > MILLIS_PER_YEAR){   //超过1年显示完整年月日
            return new SimpleDateFormat("yyyy-MM-dd").format(time);
        }else if (l > MILLIS_PER_DAY){  //超过1天  1-7 显示天数 天前
            int i = (int) (l / MILLIS_PER_DAY);
            if (i > 7){  //超过7天 显示月日
                return new SimpleDateFormat("MM-dd").format(time);
            }else {
                return i+"天前";
            }
        }else if (l > MILLIS_PER_HOUR){     //超过1小时 显示 n小时前
            int i = (int) (l / MILLIS_PER_HOUR);
            return i+"小时前";
        }else if (l > MILLIS_PER_MINUTE){   //超过1分钟 显示 n分钟前
            int i = (int) (l / MILLIS_PER_MINUTE);
            return i+"分钟前";
        }else {
            return "刚刚";
        }
    }
    /**
     * 剩余多少毫秒 结束
     */
    public static double remainingMillis(long endTimeMills){
        if (endTimeMills <= 0)
            return 0;
        // Returns a negative value once endTimeMills has passed; only non-positive inputs are
        // clamped to 0.
        return (endTimeMills - System.currentTimeMillis())*1.0;
    }
    /**
     * 剩余多少秒 结束
     */
    public static String remainingSeconds(long endTimeMills){
        if (endTimeMills <= 0)
            return "0";
        // Integer division truncates toward zero, so 1.9 s left gives "1", and an end time more
        // than a second in the past gives a negative string.
        return (endTimeMills - System.currentTimeMillis())/MILLIS_PER_SECOND+"";
    }
    /**
     * 判断 毫秒时间戳 是否 相对于 当前时间是n天前的数据
     * 如果超过day天为true 否则false
     */
    public static boolean isOlderThanDays(long beginTime, int day){
        if (beginTime <= 0)
            return false;
        return (System.currentTimeMillis() - beginTime) > day*MILLIS_PER_DAY;
    }

    /**
     * 判断 毫秒时间戳 是否 相对于 当前时间超过1分钟
     * 超过1分钟或时间戳无效为true 否则false
     */
    public static boolean isOlderThanOneMinute(long beginTime){
        // Unlike the other age checks, a missing timestamp counts as old here.
        if (beginTime <= 0)
            return true;
        return (System.currentTimeMillis() - beginTime) > MILLIS_PER_MINUTE;
    }

    /**
     * 判断 毫秒时间戳 是否 相对于 当前时间是n分钟前的数据
     * 如果超过minute分钟为true 否则false
     */
    public static boolean isOlderThanMinutes(long beginTime, int minute){
        if (beginTime <= 0)
            return false;
        return (System.currentTimeMillis() - beginTime) > minute*MILLIS_PER_MINUTE;
    }

    public static boolean isOlderThanThreeMinutes(long beginTime){
        if (beginTime <= 0)
            return false;
        return (System.currentTimeMillis() - beginTime) > 3*MILLIS_PER_MINUTE;
    }

    /**
     * 判断 毫秒时间戳 是否 相对于 当前时间是n秒前的数据
     * 如果超过seconds秒为true 否则false
     */
    public static boolean isOlderThanSeconds(long beginTime, int seconds){
        if (beginTime <= 0)
            return false;
        return (System.currentTimeMillis() - beginTime) > seconds*MILLIS_PER_SECOND;
    }
    /**
     * 判断 毫秒时间戳 是否 在当前时间之后的n秒内
     * 如果在n秒内为true 否则false
     */
    public static boolean isWithinSeconds(int seconds, long beginTime){
        if (beginTime <= 0)
            return false;
        // Only future timestamps qualify: the gap must lie between 0 and seconds*1000 ms
        // inclusive. seconds is the first parameter here, unlike in the other checks.
        long time = beginTime - System.currentTimeMillis();
        return time <= seconds*MILLIS_PER_SECOND && time >= 0;

    }
    /**
     * 判断两个时间戳时间间隔是否大于某个值
     * 如果间隔超过hours小时为true 否则false
     */
    public static boolean isGapExceedingHours(long beginTime1, long beginTime2, int hours){
        // Zero is accepted as a timestamp here. The gap is beginTime2 minus beginTime1, so passing
        // the two in reverse order gives a negative gap and false.
        if (beginTime1 < 0 || beginTime2 < 0)
            return false;
        return beginTime2 - beginTime1 > hours*MILLIS_PER_HOUR;
    }

    /** Lists are reloaded on a tab switch once their data is older than this. */
    private static final long LIST_REFRESH_MILLIS = 10 * 60 * 1000L;

    public static boolean isExpired(long refreshTime) {
        // isTimeout below only delegates here, so both use the same ten-minute window.
        return System.currentTimeMillis() - refreshTime > LIST_REFRESH_MILLIS;
    }

    public static boolean isTimeout(long refreshTime) {
        return isExpired(refreshTime);
    }

    /** True while now lies in the guideSeconds before endMillis. */
    public static boolean isInTimeRange(long guideSeconds, long endMillis) {
        long now = System.currentTimeMillis();
        // Both ends are inclusive: with guideSeconds 30 this is true from endMillis-30000 through
        // endMillis.
        return now <= endMillis && now >= endMillis - guideSeconds * MILLIS_PER_SECOND;
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" before. */
    public static String getYesterdayString(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
        // Day-of-year is compared only within the same year, so a time on 31 December seen on 1
        // January, or any future time, falls through to MM-dd HH:mm.
        if (now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR)) {
            int days = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hm.format(then.getTime());
            } else if (days == 1) {
                return "昨天 " + hm.format(then.getTime());
            }
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(then.getTime());
    }

    public static String getYesterdayString(String time) {
        try {
            // Parses a millisecond string; on any failure, including null (trim throws), the input
            // is returned unchanged, with null mapped to an empty string.
            return getYesterdayString(Long.parseLong(time.trim()));
        } catch (Exception e) {
            return time == null ? "" : time;
        }
    }
}
