package com.pelrotia.matchmaker.util;

/**
 * Label put before a room's notice in the chat.
 */
public class NoticeUtil {
    public static String getNoticePrefix() {
        return "公告";
    }
}
