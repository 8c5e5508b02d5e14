package com.pelrotia.matchmaker.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** The "time ago" labels of the feed, comments and interaction lists. */
public class TimeUtilsTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void formatTimeAgo_stepsFromJustNowToFullDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now - 30_000L));
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now + HOUR));
        assertEquals("5分钟前", TimeUtils.formatTimeAgo(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", TimeUtils.formatTimeAgo(now - 3 * HOUR - 1000));
        assertEquals("7天前", TimeUtils.formatTimeAgo(now - 7 * DAY - 1000));
        long tenDays = now - 10 * DAY;
        assertEquals(new SimpleDateFormat("MM-dd").format(tenDays), TimeUtils.formatTimeAgo(tenDays));
        long twoYears = now - 730 * DAY;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(twoYears), TimeUtils.formatTimeAgo(twoYears));
    }

    @Test
    public void formatMinutesSeconds_padsBothParts() {
        assertEquals("00:05", TimeUtils.formatMinutesSeconds(5L));
        assertEquals("02:00", TimeUtils.formatMinutesSeconds(120L));
        assertEquals("61:09", TimeUtils.formatMinutesSeconds(3669L));
    }
}
