package com.pelrotia.matchmaker.util;

import com.galravan.mdlog.MDLog;

import java.util.List;

/**
 * A logger that drops every call. getLevel returns 0, logcat reports closed, and the whitelist is
 * null.
 */
public class NoOpLogImp implements MDLog.LogImp {
    @Override
    public void logV(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logD(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logI(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logW(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logE(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logF(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void logEvent(String s, String s1, String s2, int i, int i1, long l, long l1, String s3) {

    }

    @Override
    public void appenderClose() {

    }

    @Override
    public void appenderFlush(boolean b) {

    }

    @Override
    public void setLevel(int i) {

    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public void setLogcatOpen(boolean b) {

    }

    @Override
    public boolean isLogcatOpen() {
        return false;
    }

    @Override
    public void registerWhiteList(List<String> list) {

    }

    @Override
    public void clearAllWhiteList() {

    }

    @Override
    public List<String> getWhiteListTags() {
        // Callers must handle a null list, not an empty one.
        return null;
    }
}
